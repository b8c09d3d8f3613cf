/*
 * Supplies payment parameters for the pay screen through PayModel.getInstance(), in two pairs.
 * WeChat and Alipay details can be fetched by rongCloudId, or fetched again to resume payment on
 * an existing order by orderNo. Within each pair both methods report to the same view methods, so
 * the view cannot tell from the callback which request produced a result. Results reach the view
 * only while isViewAttached() is true, and onFailure and onError give the same labelled failure
 * message.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.customermodule.mvp.model.PayModel;
import com.bralanix.customermodule.mvp.view.PayView;

public class PayPresenter extends BasePresenter<PayView> {
    /**
     * Context handed to the model on every call; assigned once in the constructor.
     */
    private Context mContext;

    public PayPresenter(Context context) {
        mContext = context;
    }

    /**
     * Looked up by rongCloudId rather than an order number; the WeChatPayRequest goes to the same
     * view method that continueWeChatPay uses.
     */
    public void getWeChatPayDetail(String rongCloudId) {
        PayModel.getInstance().getWeChatPayDetail(mContext, rongCloudId, new BaseCallback<WeChatPayRequest>() {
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

            // An error is reported like a failure; msg "timeout" becomes the WeChat label followed
            // by "timeout".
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
     * Its callback body matches getWeChatPayDetail; only the model method and the key, orderNo,
     * differ.
     */
    public void continueWeChatPay(String orderNo) {
        PayModel.getInstance().continueWeChatPay(mContext, orderNo, new BaseCallback<WeChatPayRequest>() {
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
     * The Alipay parameters arrive as a single String and are forwarded without parsing.
     */
    public void getAliPayDetail(String rongCloudId) {
        PayModel.getInstance().getAliPayDetail(mContext, rongCloudId, new BaseCallback<String>() {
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

            // No completion step; the view must settle its state in the success and failure
            // handlers.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shares both view methods with getAliPayDetail, so if both are in flight the view cannot tell
     * their results apart.
     */
    public void continueAliPay(String orderNo) {
        PayModel.getInstance().continueAliPay(mContext, orderNo, new BaseCallback<String>() {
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
}
