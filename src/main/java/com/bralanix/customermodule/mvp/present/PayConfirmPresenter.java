/*
 * Backs the payment confirmation screen with three separate requests routed through
 * PayConfirmModel.getInstance(). It loads the user's address list, creates an order from a
 * RequestCreateOrder built by the caller, and looks up a shop's reservation time by rongcloudId.
 * Each request passes the stored Context to the model and relays the outcome to the view only
 * while isViewAttached() holds. onFailure and onError fold into one failure call with an
 * action-specific label. Nothing here orders these calls; the view decides when to load addresses
 * or times and when to create the order.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ReserveTimeEntity;
import com.bralanix.customermodule.mvp.model.PayConfirmModel;
import com.bralanix.customermodule.mvp.view.PayConfirmView;
import com.bralanix.httplibrary.entity.requestbody.RequestCreateOrder;

import java.util.List;

public class PayConfirmPresenter extends BasePresenter<PayConfirmView> {
    /**
     * Context supplied to each model call; fixed at construction.
     */
    private Context mContext;

    public PayConfirmPresenter(Context context) {
        mContext = context;
    }

    /**
     * No user identifier is passed; the model receives only the Context, and the address list goes
     * to the view without checks.
     */
    public void getMyAddressList() {
        PayConfirmModel.getInstance().getAddressList(mContext, new BaseCallback<List<AddressEntity>>() {
            @Override
            public void onSuccess(List<AddressEntity> addressEntities) {
                if (isViewAttached()) {
                    getView().onGetAddressListSuccess(addressEntities);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onGetAddressListFailure("获取地址列表失败：" + msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onGetAddressListFailure("获取地址列表失败：" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * param is forwarded exactly as the caller built it, with no checks here; on success the view
     * receives the OrderEntity the model returns.
     */
    public void createOrder(RequestCreateOrder param) {
        PayConfirmModel.getInstance().createOrder(mContext, param, new BaseCallback<OrderEntity>() {
            @Override
            public void onSuccess(OrderEntity orderEntity) {
                if (isViewAttached()) {
                    getView().onCreateOrderSuccess(orderEntity);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onCreateOrderFailure("创建订单失败：" + msg);
                }
            }

            // Errors and failures share one message; msg "x" arrives at the view as the
            // create-order label followed by "x".
            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onCreateOrderFailure("创建订单失败：" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * rongcloudId is the only key sent for the lookup; the ReserveTimeEntity reaches the view
     * unchanged.
     */
    public void getShopReserveTime(String rongcloudId) {
        PayConfirmModel.getInstance().getShopReserveTime(mContext, rongcloudId, new BaseCallback<ReserveTimeEntity>() {
            @Override
            public void onSuccess(ReserveTimeEntity reserveTimeEntity) {
                if (isViewAttached()) {
                    getView().onGetShopReserveTimeSuccess(reserveTimeEntity);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onGetShopReserveTimeFailure("获取店铺预约时间失败:" + msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onGetShopReserveTimeFailure("获取店铺预约时间失败:" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
