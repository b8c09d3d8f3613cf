/*
 * A single shared model that fetches the current user's saved addresses from AddressService. It
 * runs the request on the io scheduler and delivers the result on the main thread to the caller's
 * BaseCallback. getInstance creates the instance lazily, using double-checked locking on a
 * volatile field.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.AddressService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeLocationModel extends BaseModel {

    private static volatile HomeLocationModel homeLocationModel;

    private HomeLocationModel() {
    }

    public static HomeLocationModel getInstance() {
        // The unlocked check is a fast path; the second check inside the lock stops two first-time
        // callers from creating separate instances.
        if (homeLocationModel == null) {
            synchronized (HomeLocationModel.class) {
                if (homeLocationModel == null) {
                    homeLocationModel = new HomeLocationModel();
                }
            }
        }
        return homeLocationModel;
    }

    public void getMyAddressList(Context context, BaseCallback<List<AddressEntity>> baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(AddressService.class).getAddressList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<List<AddressEntity>>>(context) {
            @Override
            public void onNext(BaseResult<List<AddressEntity>> listBaseResult) {
                super.onNext(listBaseResult);
                // Unlike the other models, a successful result with null data is not an error
                // here: the callback receives an empty list, so callers can treat "no addresses"
                // and "empty response" alike.
                if (listBaseResult.isSuccess()) {
                    if (listBaseResult.getData() != null) {
                        baseCallback.onSuccess(listBaseResult.getData());
                    } else {
                        baseCallback.onSuccess(new ArrayList<>());
                    }
                } else {
                    baseCallback.onError(listBaseResult.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport or parsing failures are reported as the exception's toString text,
                // separate from server-side failures, which use the result message.
                baseCallback.onError(e.toString());
            }
        });
    }

}
