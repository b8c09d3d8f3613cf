/*
 * Fetches payment parameters for an order from the backend, for WeChat Pay and Alipay, either as a
 * first request or through a separate continue-payment endpoint. Each method wraps the order id in
 * a request body and builds a service from the token-carrying Retrofit instance. The call runs on
 * the RxJava io scheduler and the outcome is delivered on the Android main thread. Results reach
 * the caller only through the given BaseCallback, either onSuccess with the payload or onError
 * with a message. The class keeps no state beyond its lazily created shared instance, so the
 * methods can be called in any order.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestAliPayDetail;
import com.bralanix.httplibrary.entity.requestbody.RequestWeChatPayDetail;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.AliService;
import com.bralanix.httplibrary.service.WeChatService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayModel extends BaseModel {

    /**
     * volatile, so the double-checked initialisation below publishes a fully constructed instance
     * to other threads.
     */
    private static volatile PayModel payModel;

    private PayModel(){}

    /**
     * The first, unlocked check keeps the common path free of locking. The second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static PayModel getInstance(){
        if (payModel == null) {
            synchronized (PayModel.class) {
                if (payModel == null) {
                    payModel = new PayModel();
                }
            }
        }
        return payModel;
    }

    /**
     * Outcome mapping: a successful reply with non-null data goes to onSuccess, and a successful
     * reply with null data goes to onError with a fixed message. A failed reply goes to onError
     * with the server's resultMsg, and a transport or parsing exception goes to onError with
     * e.toString(). Each call creates a fresh service proxy from the factory.
     */
    public void getWeChatPayDetail(Context context, String orderId, final BaseCallback<WeChatPayRequest> baseCallback){
        RequestWeChatPayDetail requestWeChatPayDetail = new RequestWeChatPayDetail();
        requestWeChatPayDetail.setOrderId(orderId);
        RetrofitFactory.getHaveTokenBaseRetrofit().create(WeChatService.class)
                .getWeChatPayDetail(requestWeChatPayDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<WeChatPayRequest>>(context) {
                    @Override
                    public void onNext(BaseResult<WeChatPayRequest> result) {
                        // The base observer's own handling runs before the callback is told
                        // anything.
                        super.onNext(result);
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                baseCallback.onSuccess(result.getData());
                            } else {
                                baseCallback.onError("数据为空");

                            }
                        } else {
                            baseCallback.onError(result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Throwable.toString gives the exception class name followed by any
                        // message, so the caller gets non-null text even when the exception has no
                        // message.
                        baseCallback.onError(e.toString());
                    }
                });
    }

    /**
     * Same request body, threading and outcome mapping as getWeChatPayDetail, but it calls
     * continueWeChatPay on the service instead.
     */
    public void continueWeChatPay(Context context, String orderId, BaseCallback<WeChatPayRequest> baseCallback){

        RequestWeChatPayDetail requestWeChatPayDetail = new RequestWeChatPayDetail();
        requestWeChatPayDetail.setOrderId(orderId);
        RetrofitFactory.getHaveTokenBaseRetrofit().create(WeChatService.class)
                .continueWeChatPay(requestWeChatPayDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<WeChatPayRequest>>(context) {
                    @Override
                    public void onNext(BaseResult<WeChatPayRequest> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                baseCallback.onSuccess(result.getData());
                            } else {
                                baseCallback.onError("数据为空");
                            }
                        } else {
                            baseCallback.onError(result.getResultMsg());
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
     * The Alipay payload is a plain string, so success here needs a non-empty one. A reply flagged
     * successful but carrying an empty or null string still ends in onError, which gets the
     * server's resultMsg rather than a fixed text.
     */
    public void getAliPayDetail(Context context, String orderId, final BaseCallback<String> baseCallback){
        RequestAliPayDetail requestAliPayDetail = new RequestAliPayDetail(orderId);
        RetrofitFactory.getHaveTokenBaseRetrofit().create(AliService.class)
                .getAliPayDetail(requestAliPayDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<String>>(context) {
                    @Override
                    public void onNext(BaseResult<String> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            // For example, a successful reply with data "" fails this check and
                            // falls through to onError(resultMsg).
                            if (StringUtil.isNotEmpty(result.getData())) {
                                baseCallback.onSuccess(result.getData());
                            } else {
                                baseCallback.onError(result.getResultMsg());
                            }
                        } else {
                            baseCallback.onError(result.getResultMsg());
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
     * Mirrors getAliPayDetail against the continueAliPay endpoint, with the same rule that an
     * empty string counts as an error.
     */
    public void continueAliPay(Context context, String orderId, final BaseCallback<String> baseCallback){
        RequestAliPayDetail requestAliPayDetail = new RequestAliPayDetail(orderId);
        RetrofitFactory.getHaveTokenBaseRetrofit().create(AliService.class)
                .continueAliPay(requestAliPayDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<String>>(context) {
                    @Override
                    public void onNext(BaseResult<String> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            if (StringUtil.isNotEmpty(result.getData())) {
                                baseCallback.onSuccess(result.getData());
                            } else {
                                baseCallback.onError(result.getResultMsg());
                            }
                        } else {
                            baseCallback.onError(result.getResultMsg());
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
