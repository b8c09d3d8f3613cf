/*
 * Fetches a shop's commodities, grouped as CommodityCategoryEntity items, by shop id through a
 * ShopService built from the token-carrying Retrofit instance. The request runs on the io
 * scheduler, and its outcome is passed to a BaseCallback on the main thread. One shared instance
 * is created lazily by getInstance.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityCategoryEntity;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShopDetailCommodityMode extends BaseModel {

    /**
     * volatile makes the double-checked locking in getInstance publish a complete instance.
     */
    private static volatile ShopDetailCommodityMode shopDetailCommodityMode;

    private ShopDetailCommodityMode(){}

    public static ShopDetailCommodityMode getInstance(){
        if (shopDetailCommodityMode == null) {
            synchronized (ShopDetailCommodityMode.class) {
                if (shopDetailCommodityMode == null) {
                    shopDetailCommodityMode = new ShopDetailCommodityMode();
                }
            }
        }
        return shopDetailCommodityMode;
    }

    /**
     * shopId goes to the service as given, with no check for null or empty here. A non-null list
     * goes to onSuccess even when it is empty, and a null list to a fixed-message error. A failed
     * reply reports its resultMsg, and an exception reports e.toString().
     */
    public void getCommodityList(Context context, String shopId, final BaseCallback<List<CommodityCategoryEntity>> baseCallback){
        RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class)
                .getCommodityListByShopId(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<List<CommodityCategoryEntity>>>(context) {
                    @Override
                    public void onNext(BaseResult<List<CommodityCategoryEntity>> result) {
                        // The base observer handles the reply before the callback is invoked.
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
}
