/*
 * Carries out actions on a single order identified by orderId: loading its details, restarting
 * WeChat or Alipay payment, confirming it and requesting a refund. Every method sends one request
 * through a service interface from the Retrofit factory, subscribes on the IO scheduler and
 * observes on the Android main thread. It then reports through the caller's BaseCallback once per
 * response or error. The methods share no state other than the singleton from getInstance, so they
 * can be called in any order. The detail and payment calls pass back response data, while
 * confirmOrder and refundOrder only signal success or failure.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestAliPayDetail;
import com.bralanix.httplibrary.entity.requestbody.RequestWeChatPayDetail;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.AliService;
import com.bralanix.httplibrary.service.OrderService;
import com.bralanix.httplibrary.service.WeChatService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderHasMapModel extends BaseModel {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * across threads.
     */
    private volatile static OrderHasMapModel orderHasMapModel = null;

    private OrderHasMapModel() {
    }

    /**
     * The lock is taken only while the instance is still null; the repeated check inside it
     * prevents two threads from each creating one.
     */
    public static OrderHasMapModel getInstance() {
        if (orderHasMapModel == null) {
            synchronized (OrderHasMapModel.class) {
                if (orderHasMapModel == null) {
                    orderHasMapModel = new OrderHasMapModel();
                }
            }
        }
        return orderHasMapModel;
    }

    /**
     * 功能描述：获取订单详情
     */
    public void getOrderDetail(Context context, String orderId, final BaseCallback<OrderEntity> baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(OrderService.class)
                .getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<OrderEntity>>(context) {
                    @Override
                    public void onNext(BaseResult<OrderEntity> baseResult) {
                        super.onNext(baseResult);
                        // Success without data is reported as an error, so the caller never gets a
                        // null order from onSuccess.
                        if (baseResult.isSuccess()) {
                            if (baseResult.getData() != null) {
                                baseCallback.onSuccess(baseResult.getData());
                            } else {
                                baseCallback.onError("订单详情为空");
                            }
                        } else {
                            baseCallback.onError(baseResult.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseCallback.onError(e.toString());
                    }
                });
    }

    /**
     * 功能描述：继续微信支付
     *
     * @param context
     * @param orderId
     * @param baseCallback
     */
    public void continueWeChatPay(Context context, String orderId, final BaseCallback<WeChatPayRequest> baseCallback) {
        // The WeChat request body carries only the order id, set through its setter.
        RequestWeChatPayDetail weChatPayDetail = new RequestWeChatPayDetail();
        weChatPayDetail.setOrderId(orderId);
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(WeChatService.class)
                .continueWeChatPay(weChatPayDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<WeChatPayRequest>>(context) {
                    @Override
                    public void onNext(BaseResult<WeChatPayRequest> baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.isSuccess()) {
                            // Only non-null pay data is passed to onSuccess; success without data
                            // goes to onError with a fixed text.
                            if (baseResult.getData() != null) {
                                baseCallback.onSuccess(baseResult.getData());
                            } else {
                                baseCallback.onError("数据为空");
                            }
                        } else {
                            baseCallback.onError(baseResult.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseCallback.onError(e.toString());
                    }
                });
    }


    /**
     * 功能描述：支付宝支付
     *
     * @param context
     * @param orderId
     * @param baseCallback
     */
    public void continueAliPay(Context context, String orderId, final BaseCallback<String> baseCallback) {
        // The Alipay request body receives the order id through its constructor, unlike the WeChat
        // body.
        RequestAliPayDetail aliPayDetail = new RequestAliPayDetail(orderId);
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(AliService.class)
                .continueAliPay(aliPayDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<String>>(context) {
                    @Override
                    public void onNext(BaseResult<String> baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.isSuccess()) {
                            // When StringUtil.isNotEmpty rejects the string payload on a success
                            // response, the server's resultMsg is reported as the error.
                            if (StringUtil.isNotEmpty(baseResult.getData())) {
                                baseCallback.onSuccess(baseResult.getData());
                            } else {
                                baseCallback.onError(baseResult.getResultMsg());
                            }
                        } else {
                            baseCallback.onError(baseResult.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseCallback.onError(e.toString());
                    }
                });
    }

    /**
     * 功能描述：确认订单
     *
     * @param context
     * @param orderId
     * @param baseCallback
     */
    public void confirmOrder(Context context, String orderId, final BaseCallback baseCallback) {
        // Uses the same call chain as getOrderDetail, but the response carries no typed data, so
        // the callback and observer use raw types.
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(OrderService.class)
                .confirmOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult>(context) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        // Only the success flag is checked. onSuccess is called with an empty
                        // string because the response has no data to pass on, so callers should
                        // read the call itself as the result.
                        if (baseResult.isSuccess()) {
                            baseCallback.onSuccess("");
                        } else {
                            baseCallback.onError(baseResult.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseCallback.onError(e.toString());
                    }
                });
    }


    /**
     * 功能描述：申请退款
     *
     * @param context
     * @param orderId
     * @param baseCallback
     */
    public void refundOrder(Context context, String orderId, final BaseCallback baseCallback) {
        // Mirrors confirmOrder but sends the refund request for orderId through the order service.
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(OrderService.class)
                .refundOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult>(context) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        // As in confirmOrder, success is signalled with an empty string, and a
                        // failed flag passes on the server's resultMsg.
                        if (baseResult.isSuccess()) {
                            baseCallback.onSuccess("");
                        } else {
                            baseCallback.onError(baseResult.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseCallback.onError(e.toString());
                    }
                });
    }
}
