/*
 * Receives one order's detail as an OrderEntity, or a failure message, and declares nothing beyond
 * loading that detail.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;

public interface OrderFinishOrAbnormalView extends BaseView {
    public void onGetOrderDetailSuccess(OrderEntity orderEntity);

    public void onGetOrderDetailFailure(String msg);
}
