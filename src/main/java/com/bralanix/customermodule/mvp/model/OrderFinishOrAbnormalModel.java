/*
 * Fetches one order's details from the order service and passes the outcome to a callback the
 * caller supplies. The private constructor leaves getInstance as the only way to get the model,
 * and it creates the shared instance on first use. getOrderDetail runs the request on the RxJava
 * IO scheduler and observes it on the Android main thread. There the response becomes exactly one
 * onSuccess or onError call on the callback.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.OrderService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderFinishOrAbnormalModel extends BaseModel {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to every thread that reads it.
     */
    private volatile static OrderFinishOrAbnormalModel orderFinishOrAbnormalModel = null;

    private OrderFinishOrAbnormalModel() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check under the
     * class lock stops two threads that both saw null from each creating one.
     */
    public static OrderFinishOrAbnormalModel getInstance() {
        if (orderFinishOrAbnormalModel == null) {
            synchronized (OrderFinishOrAbnormalModel.class) {
                if (orderFinishOrAbnormalModel == null) {
                    orderFinishOrAbnormalModel = new OrderFinishOrAbnormalModel();
                }
            }
        }
        return orderFinishOrAbnormalModel;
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
                        // A success flag with null data is still reported as an error, so
                        // onSuccess never receives null.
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
                        // Transport and parsing failures reach the callback only as the
                        // exception's toString, which is the class name followed by any message.
                        baseCallback.onError(e.toString());
                    }
                });
    }
}
