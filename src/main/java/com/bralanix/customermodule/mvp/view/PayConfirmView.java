/*
 * Callbacks for the step before payment: creating the order, whose success returns the new
 * OrderEntity; loading the shop's reservation times; and loading the address list. Each request
 * has its own pair of success and failure methods.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ReserveTimeEntity;

import java.util.List;

public interface PayConfirmView extends BaseView {
    public void onCreateOrderSuccess(OrderEntity orderEntity);

    public void onCreateOrderFailure(String msg);

    public void onGetShopReserveTimeSuccess(ReserveTimeEntity reserveTimeEntity);

    public void onGetShopReserveTimeFailure(String msg);

    public void onGetAddressListSuccess(List<AddressEntity> addressEntityList);

    public void onGetAddressListFailure(String msg);
}
