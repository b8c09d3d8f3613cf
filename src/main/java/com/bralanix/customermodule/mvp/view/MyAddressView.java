/*
 * Receives the user's saved address list or a failure message; it declares the same two methods as
 * HomeLocationView.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;

import java.util.List;

public interface MyAddressView extends BaseView {
    public void onGetAddressListSuccess(List<AddressEntity> addressEntityList);

    public void onGetAddressListFailure(String msg);
}
