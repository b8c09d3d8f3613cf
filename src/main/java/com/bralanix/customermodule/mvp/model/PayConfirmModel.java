/*
 * Loads the user's saved addresses and a shop's reservation times, and submits an order-creation
 * request that returns the created order. Each method runs its request on the IO scheduler and
 * observes it on the Android main thread. The BaseResult is then mapped to one onSuccess or
 * onError call on the caller's callback. The methods are independent and keep no state beyond the
 * singleton returned by getInstance.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ReserveTimeEntity;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestCreateOrder;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.AddressService;
import com.bralanix.httplibrary.service.OrderService;
import com.bralanix.httplibrary.service.ShopService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PayConfirmModel extends BaseModel {

    /**
     * Volatile so the double-checked locking in getInstance lets other threads see a fully
     * constructed instance.
     */
    private volatile static PayConfirmModel payConfirmModel = null;

    private PayConfirmModel() {
    }

    /**
     * The first null check avoids the lock after creation; the second, inside the lock, keeps
     * racing threads from creating two instances.
     */
    public static PayConfirmModel getInstance() {
        if (payConfirmModel == null) {
            synchronized (PayConfirmModel.class) {
                if (payConfirmModel == null) {
                    payConfirmModel = new PayConfirmModel();
                }
            }
        }
        return payConfirmModel;
    }

    /**
     * 功能描述：获取地址列表
     */
    public void getAddressList(Context context, final BaseCallback<List<AddressEntity>> baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(AddressService.class)
                .getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<List<AddressEntity>>>(context) {
                    @Override
                    public void onNext(BaseResult<List<AddressEntity>> baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.isSuccess()) {
                            // On success, null address data becomes an empty list rather than an
                            // error, so having no saved addresses is a normal result. The other
                            // two methods here report null data as an error.
                            if (baseResult.getData() != null) {
                                baseCallback.onSuccess(baseResult.getData());
                            } else {
                                baseCallback.onSuccess(new ArrayList<AddressEntity>());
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
     * 功能描述：创建订单
     *
     * @param context
     * @param orderDetail
     * @param baseCallback
     */
    public void createOrder(Context context, RequestCreateOrder orderDetail, final BaseCallback<OrderEntity> baseCallback) {
        // orderDetail is sent exactly as the caller built it; nothing here checks its fields.
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(OrderService.class)
                .createOrder(orderDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<OrderEntity>>(context) {
                    @Override
                    public void onNext(BaseResult<OrderEntity> baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.isSuccess()) {
                            // The created order must come back in data; a success flag without it
                            // is reported as an error, so the caller never continues with a null
                            // order.
                            if (baseResult.getData() != null) {
                                baseCallback.onSuccess(baseResult.getData());
                            } else {
                                baseCallback.onError("创建订单数据为空");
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
     * 功能描述：获取预约时间
     *
     * @param context
     * @param shopId
     * @param baseCallback
     */
    public void getShopReserveTime(Context context, String shopId, final BaseCallback<ReserveTimeEntity> baseCallback) {
        // shopId is passed unchanged to the shop service's reserve-time request.
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(ShopService.class)
                .getShopReserveTimeById(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<ReserveTimeEntity>>(context) {
                    @Override
                    public void onNext(BaseResult<ReserveTimeEntity> baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.isSuccess()) {
                            // Success with null reservation data is reported as an error with a
                            // fixed text rather than passed on as null.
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
                        // Network and parsing failures reach the callback as the exception's
                        // toString, the class name plus any message.
                        baseCallback.onError(e.toString());
                    }
                });
    }
}
