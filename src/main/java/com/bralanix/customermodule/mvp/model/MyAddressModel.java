/*
 * Fetches the signed-in user's address list and hands it to a BaseCallback on the main thread. A
 * new AddressService is made from the token-carrying Retrofit on every call, so no service or
 * token is kept between calls.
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

public class MyAddressModel extends BaseModel {

    private static volatile MyAddressModel myAddressModel;

    private MyAddressModel() {
    }

    /**
     * Double-checked lazy creation over the volatile field, so threads share one fully built
     * instance.
     */
    public static MyAddressModel getInstance() {
        if (myAddressModel == null) {
            synchronized (MyAddressModel.class) {
                if (myAddressModel == null) {
                    myAddressModel = new MyAddressModel();
                }
            }
        }
        return myAddressModel;
    }

    public void getAddressList(Context context, BaseCallback<List<AddressEntity>> baseCallback) {
        AddressService addressService = RetrofitFactory.getHaveTokenBaseRetrofit().create(AddressService.class);
        addressService.getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<List<AddressEntity>>>(context) {
                    @Override
                    public void onNext(BaseResult<List<AddressEntity>> result) {
                        super.onNext(result);
                        // A successful reply with null data is turned into an empty list, so
                        // onSuccess never receives null and callers can iterate straight away.
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                baseCallback.onSuccess(result.getData());
                            } else {
                                baseCallback.onSuccess(new ArrayList<AddressEntity>());
                            }
                        } else {
                            // A server-side failure passes its result message, while a transport
                            // error below passes the exception text.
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
