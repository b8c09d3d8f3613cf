/*
 * Serves the order detail screen. It fetches one order, gets payment parameters to resume WeChat
 * or Alipay payment, confirms receipt and requests a refund, each keyed by the order number. Each
 * method forwards the stored Context and orderNo to the model from OrderHasMapModel.getInstance(),
 * with an anonymous callback that relays results to the view only while isViewAttached() is true.
 * onFailure and onError map to the same view failure method, with a fixed label for that action.
 * Only the Context is kept, and nothing here ties one call's result to another's.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.customermodule.mvp.model.OrderHasMapModel;
import com.bralanix.customermodule.mvp.view.OrderHasMapView;

public class OrderHasMapPresenter extends BasePresenter<OrderHasMapView> {
    /**
     * Context passed to every model call; set once in the constructor.
     */
    private Context mContext;

    public OrderHasMapPresenter(Context context) {
        mContext = context;
    }

    /**
     * The whole OrderEntity is forwarded, and orderNo is not passed back to the view with it.
     */
    public void getOrderDetail(String orderNo) {
        OrderHasMapModel.getInstance().getOrderDetail(mContext, orderNo, new BaseCallback<OrderEntity>() {
            @Override
            public void onSuccess(OrderEntity orderEntity) {
                if (isViewAttached()) {
                    getView().onGetOrderDetailSuccess(orderEntity);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onGetOrderDetailFailure("获取订单详情失败：" + msg);
                }
            }

            // Errors are reported the same way as failures; msg "x" reaches the view as the detail
            // label followed by "x".
            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onGetOrderDetailFailure("获取订单详情失败：" + msg);
                }
            }

            // Nothing runs on completion, so the view has to handle both outcomes itself.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Resumes WeChat payment for orderNo; the WeChatPayRequest goes to the view unchanged.
     */
    public void continueWeChatPay(String orderNo) {
        OrderHasMapModel.getInstance().continueWeChatPay(mContext, orderNo, new BaseCallback<WeChatPayRequest>() {
            @Override
            public void onSuccess(WeChatPayRequest weChatPayRequest) {
                if (isViewAttached()) {
                    getView().onGetWeChatPayDetailSuccess(weChatPayRequest);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onGetWeChatPayDetailFailure("获取微信支付参数失败：" + msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onGetWeChatPayDetailFailure("获取微信支付参数失败：" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Alipay version of continueWeChatPay; the parameters arrive as one String and are forwarded
     * as is.
     */
    public void continueAliPay(String orderNo) {
        OrderHasMapModel.getInstance().continueAliPay(mContext, orderNo, new BaseCallback<String>() {
            @Override
            public void onSuccess(String orderInfo) {
                if (isViewAttached()) {
                    getView().onGetAliPayDetailSuccess(orderInfo);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onGetAliPayDetailFailure("获取支付宝支付参数失败：" + msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onGetAliPayDetailFailure("获取支付宝支付参数失败：" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void confirmOrder(String orderNo) {
        // A raw BaseCallback is enough here because the success payload is not used: onSuccess
        // ignores its Object argument and the view's success method takes none.
        OrderHasMapModel.getInstance().confirmOrder(mContext, orderNo, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    getView().onConfirmOrderSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onConfirmOrderFailure("确认收获失败：" + msg);
                }
            }

            // Same label as onFailure, so the view gets one failure path for both cases.
            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onConfirmOrderFailure("确认收获失败：" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void refundOrder(String orderNo) {
        // Same raw-callback pattern as confirmOrder; the view learns only that the refund call
        // succeeded, not any data returned with it.
        OrderHasMapModel.getInstance().refundOrder(mContext, orderNo, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    getView().onRefundOrderSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onRefundOrderFailure("退款失败：" + msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onRefundOrderFailure("退款失败：" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
