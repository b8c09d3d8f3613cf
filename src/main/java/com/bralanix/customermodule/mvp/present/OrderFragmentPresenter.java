/*
 * Drives the customer's order screen by forwarding requests to the model from
 * OrderFragmentModel.getInstance(): the order list, payment parameters to resume WeChat or Alipay
 * payment on an existing order, and the frequently bought shop list. Each public method passes the
 * stored Context and its argument to the model along with an anonymous callback. That callback
 * hands a success payload straight to the matching view method. It turns either onFailure or
 * onError into one failure call carrying a fixed label plus the model's message. Every view call
 * is guarded by isViewAttached(), so a result that arrives while no view is attached is dropped.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.customermodule.mvp.model.OrderFragmentModel;
import com.bralanix.customermodule.mvp.view.OrderFragmentView;
import com.bralanix.httplibrary.entity.result.OrderListResult;

import java.util.List;

public class OrderFragmentPresenter extends BasePresenter<OrderFragmentView> {
    /**
     * Context handed to the model on every request; it is set once in the constructor and never
     * reassigned.
     */
    private Context mContext;

    public OrderFragmentPresenter(Context context) {
        mContext = context;
    }

    /**
     * status goes to the model unchanged and is not echoed back with the result, so a view that
     * issues several requests must itself track which status each OrderListResult answers.
     */
    public void getOrderList(int status) {
        OrderFragmentModel.getInstance().getOrderList(mContext, status, new BaseCallback<OrderListResult>() {
            @Override
            public void onSuccess(OrderListResult orderListResult) {
                if (isViewAttached()) {
                    getView().onGetOrderListSuccess(orderListResult);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onGetOrderListFailure("获取订单列表失败：" + msg);
                }
            }

            // onError is handled exactly like onFailure, so the view cannot tell a reported
            // failure from an error; for example msg "timeout" reaches the view as the fixed label
            // followed by "timeout".
            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onGetOrderListFailure("获取订单列表失败：" + msg);
                }
            }

            // No completion work is done here, so anything that should happen after either outcome
            // has to be done in both the view's success and failure handlers.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks for WeChat payment parameters for an order that already exists, identified by orderNo;
     * the WeChatPayRequest is passed to the view untouched.
     */
    public void continueWeChatPay(String orderNo) {
        OrderFragmentModel.getInstance().continueWeChatPay(mContext, orderNo, new BaseCallback<WeChatPayRequest>() {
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
     * Alipay counterpart of continueWeChatPay; here the success payload is a plain String, which
     * the view receives as is.
     */
    public void continueAliPay(String orderNo) {
        OrderFragmentModel.getInstance().continueAliPay(mContext, orderNo, new BaseCallback<String>() {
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

    /**
     * Takes no argument; no null or empty check is made on the list before it is handed to the
     * view.
     */
    public void getOftenBuyShopList() {
        OrderFragmentModel.getInstance().getOftenBuyShopList(mContext, new BaseCallback<List<ShopEntity>>() {
            @Override
            public void onSuccess(List<ShopEntity> shopList) {
                if (isViewAttached()) {
                    getView().onGetOftenBuyShopListSuccess(shopList);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onGetOftenBuyShopListFailure("获取常买店铺失败：" + msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onGetOftenBuyShopListFailure("获取常买店铺失败：" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
