/*
 * Adds a shop to the user's collection or removes it, keyed by shop id, through a ShopService
 * built from the token-carrying Retrofit instance. Both requests run on the io scheduler and
 * report back on the main thread through a raw BaseCallback. Only the reply's success flag and
 * message are used, never its data. A single instance comes from getInstance.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShopDetailModel extends BaseModel {

    private static volatile ShopDetailModel shopDetailModel;

    private ShopDetailModel(){}

    public static ShopDetailModel getInstance(){
        if (shopDetailModel == null) {
            synchronized (ShopDetailModel.class) {
                if (shopDetailModel == null) {
                    shopDetailModel = new ShopDetailModel();
                }
            }
        }
        return shopDetailModel;
    }

    /**
     * The callback is raw because no typed payload is returned. Success is signalled with an empty
     * string, while failure carries either the server's resultMsg or the exception text.
     */
    public void collectShop(Context context, String shopId, final BaseCallback baseCallback){
        RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class)
                .collectShop(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult>(context) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            // Callers should treat this empty string as a bare acknowledgement,
                            // not as data.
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
     * Mirror of collectShop using the cancelCollectShop endpoint, with identical outcome mapping.
     * One callback implementation can therefore serve both the collect and the cancel action.
     */
    public void cancelCollectionShop(Context context, String shopId, final BaseCallback baseCallback){
        RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class)
                .cancelCollectShop(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult>(context) {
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
