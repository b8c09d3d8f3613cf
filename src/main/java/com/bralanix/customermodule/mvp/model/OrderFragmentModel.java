/*
 * Pages through the user's orders, restarts WeChat or Alipay payment for an existing order, and
 * loads frequently bought shops near the device's current location. Each network call builds a
 * request through the Retrofit factory, runs on the IO scheduler and is observed on the Android
 * main thread. The BaseResult then becomes one onSuccess or onError call on the caller's callback.
 * getOftenBuyShopList first gets a location fix through LocationUtil and only then queries shops.
 * It retries failed fixes using the tryTimes field, which every caller of the singleton returned
 * by getInstance shares.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.gaodemaplibrary.util.LocationUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestAliPayDetail;
import com.bralanix.httplibrary.entity.requestbody.RequestWeChatPayDetail;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.OrderListResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.AliService;
import com.bralanix.httplibrary.service.OrderService;
import com.bralanix.httplibrary.service.ShopService;
import com.bralanix.httplibrary.service.WeChatService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderFragmentModel extends BaseModel {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static OrderFragmentModel orderFragmentModel = null;

    /**
     * Counts consecutive failed location fixes in getOftenBuyShopList, where zero means no retry
     * is under way. It is reset to 0 after a good fix and after giving up. Because the model is a
     * singleton, concurrent callers of that method share one count.
     */
    private int tryTimes = 0;

    private OrderFragmentModel() {
    }

    /**
     * The unlocked check avoids synchronizing once the instance exists; the second check under the
     * lock keeps two racing threads from building two instances.
     */
    public static OrderFragmentModel getInstance() {
        if (orderFragmentModel == null) {
            synchronized (OrderFragmentModel.class) {
                if (orderFragmentModel == null) {
                    orderFragmentModel = new OrderFragmentModel();
                }
            }
        }
        return orderFragmentModel;
    }

    /**
     * 功能描述：获取订单数据
     */
    public void getOrderList(Context context, int page, final BaseCallback<OrderListResult> baseCallback) {
        // The page number goes to the order service unchanged; this method does no range check on
        // it.
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(OrderService.class)
                .getOrderList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<OrderListResult>>(context) {
                    @Override
                    public void onNext(BaseResult<OrderListResult> baseResult) {
                        super.onNext(baseResult);
                        // Success with null data is turned into a fixed error text, so onSuccess
                        // always gets a non-null list result.
                        if (baseResult.isSuccess()) {
                            if (baseResult.getData() != null) {
                                baseCallback.onSuccess(baseResult.getData());
                            } else {
                                baseCallback.onError("返回数据为空");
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
        // The WeChat request body carries only the order id, which is set through its setter
        // before the call.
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
                        // Only non-null pay data reaches onSuccess; a success flag without data is
                        // reported as an error instead.
                        if (baseResult.isSuccess()) {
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
        // Unlike the WeChat path, the Alipay request body takes the order id through its
        // constructor.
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
                            // The Alipay payload is a string, so it is tested with
                            // StringUtil.isNotEmpty rather than a null check. When that test fails
                            // on a success response, the server's resultMsg is reported as the
                            // error rather than a fixed text.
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
     * 功能描述：获取常买店铺
     *
     * @param context
     */
    public void getOftenBuyShopList(final Context context, final BaseCallback<List<ShopEntity>> baseCallback) {
        // Each call creates a new LocationUtil. Its onLocationSuccess override chooses between
        // querying shops and retrying, and the trailing getLocationDetail call starts the lookup.
        new LocationUtil() {
            @Override
            public void onLocationSuccess(boolean isSuccess, LocationDetailEntity location) {
                if (isSuccess) {
                    // Clearing the counter on a good fix gives the next call the full retry
                    // allowance again.
                    tryTimes = 0;
                    RetrofitFactory.getHaveTokenBaseRetrofit()
                            .create(ShopService.class)
                            .getOffenBuyShopList(String.valueOf(location.getLat()), String.valueOf(location.getLng()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseWebObserver<BaseResult<List<ShopEntity>>>(context) {
                                @Override
                                public void onNext(BaseResult<List<ShopEntity>> listBaseResult) {
                                    super.onNext(listBaseResult);
                                    if (listBaseResult.isSuccess()) {
                                        if (listBaseResult.getData() != null) {
                                            baseCallback.onSuccess(listBaseResult.getData());
                                        } else {
                                            baseCallback.onError("获取常卖店铺数据为空");
                                        }
                                    } else {
                                        baseCallback.onError(listBaseResult.getResultMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    baseCallback.onError(e.toString());
                                }
                            });
                } else {
                    // Allows two retries, three attempts in all. Failures at tryTimes 0 and 1
                    // raise it to 1 and 2 and call this method again with a fresh LocationUtil. A
                    // failure at 2 reports the location error.
                    if (tryTimes < 2) {
                        tryTimes++;
                        getOftenBuyShopList(context, baseCallback);
                    } else {
                        baseCallback.onError("获取定位信息失败");
                        // Resetting after reporting means the next request again gets three
                        // attempts, rather than failing on its first unsuccessful fix.
                        tryTimes = 0;
                    }
                }
            }
        }.getLocationDetail(context);
    }
}
