/*
 * Fetches the detail of one order through the shared OrderFinishOrAbnormalModel instance and hands
 * the entity, or a prefixed failure message, to the view.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.customermodule.mvp.model.OrderFinishOrAbnormalModel;
import com.bralanix.customermodule.mvp.view.OrderFinishOrAbnormalView;

public class OrderFinishOrAbnormalPresenter extends BasePresenter<OrderFinishOrAbnormalView> {

    private Context context;

    public OrderFinishOrAbnormalPresenter(Context context) {
        this.context = context;
    }

    /**
     * orderId goes to the model unchanged. The returned entity reaches the view as is, and nothing
     * is delivered after the view detaches.
     */
    public void getOrderDetail(String orderId) {
        OrderFinishOrAbnormalModel.getInstance().getOrderDetail(context, orderId, new BaseCallback<OrderEntity>() {
            @Override
            public void onSuccess(OrderEntity orderEntity) {
                if (isViewAttached()) {
                    getView().onGetOrderDetailSuccess(orderEntity);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    // onFailure and onError build the same message, e.g. "500" becomes
                    // 获取订单详情失败：500.
                    getView().onGetOrderDetailFailure("获取订单详情失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onGetOrderDetailFailure("获取订单详情失败：" + e);
                }
            }
        });
    }

}
