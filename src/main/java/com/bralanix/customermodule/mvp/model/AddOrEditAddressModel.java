/*
 * A single shared model that adds, edits and deletes addresses through AddressService. Each call
 * runs on the io scheduler and delivers its result on the main thread to a BaseCallback. A
 * successful result calls onSuccess. A failed result calls onError with the server message, and a
 * transport error calls onError with the exception text. getInstance creates the instance lazily,
 * once.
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

public class AddOrEditAddressModel extends BaseModel {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile AddOrEditAddressModel addOrEditAddressModel;

    private AddOrEditAddressModel() {
    }

    public static AddOrEditAddressModel getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two racing threads from both creating one.
        if (addOrEditAddressModel == null) {
            synchronized (AddOrEditAddressModel.class) {
                if (addOrEditAddressModel == null) {
                    addOrEditAddressModel = new AddOrEditAddressModel();
                }
            }
        }
        return addOrEditAddressModel;
    }

    /**
     * A success that carries no data is reported as an error with a fixed message, so onSuccess
     * always receives a non-null AddressEntity.
     */
    public void addAddress(Context context, AddressEntity request, BaseCallback<AddressEntity> baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(AddressService.class).addAddress(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<AddressEntity>>(context) {
            @Override
            public void onNext(BaseResult<AddressEntity> addressEntityBaseResult) {
                super.onNext(addressEntityBaseResult);
                if (addressEntityBaseResult.isSuccess()) {
                    if (addressEntityBaseResult.getData() != null) {
                        baseCallback.onSuccess(addressEntityBaseResult.getData());
                    } else {
                        baseCallback.onError("返回地址id为空");
                    }
                } else {
                    baseCallback.onError(addressEntityBaseResult.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport or parsing failures reach the callback only as e.toString(), not as
                // the Throwable itself.
                baseCallback.onError(e.toString());
            }
        });
    }


    /**
     * The raw BaseCallback gets an empty string on success because the response data is not used.
     * The service takes the body first and the id second.
     */
    public void editAddress(Context context, String addressId, AddressEntity request, BaseCallback baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(AddressService.class).editAddress(request, addressId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult>(context) {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.isSuccess()) {
                    baseCallback.onSuccess("");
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
     * Same outcome mapping as editAddress: an empty string on success, otherwise the server
     * message or the exception text.
     */
    public void deleteAddress(Context context, String id, BaseCallback baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(AddressService.class).deleteAddress(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult>(context) {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.isSuccess()) {
                    baseCallback.onSuccess("");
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
