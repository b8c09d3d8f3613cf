/*
 * Loads the list of shops the user often buys from, near the device location kept in shared
 * preferences. The stored latitude and longitude are sent as strings through a ShopService built
 * from the token-carrying Retrofit instance. The request runs on the io scheduler and the reply is
 * handled on the main thread. A lazily created shared instance is returned by getInstance.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchModel extends BaseModel {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile SearchModel searchModel;

    private SearchModel(){}

    public static SearchModel getInstance(){
        if (searchModel == null) {
            synchronized (SearchModel.class) {
                if (searchModel == null) {
                    searchModel = new SearchModel();
                }
            }
        }
        return searchModel;
    }

    /**
     * Outcomes: a non-null list goes to onSuccess, and an empty list counts as success. A null
     * list yields an error with a fixed message, a failed reply yields its resultMsg, and an
     * exception yields e.toString().
     */
    public void getOftenBuyShopList(Context context, final BaseCallback<List<ShopEntity>> baseCallback){
        // A missing stored location is reported to the callback as an error, like the search models.
        LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(context);
        if (locationDetailEntity == null) {
            baseCallback.onError("获取定位信息失败");
            // Returning here means no request is ever sent without a location.
            return;
        }
        // The coordinates travel as text query values, so both are converted before the call.
        String lat = String.valueOf(locationDetailEntity.getLat());
        String lng = String.valueOf(locationDetailEntity.getLng());
        RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class)
                .getOffenBuyShopList(lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<List<ShopEntity>>>(context) {
                    @Override
                    public void onNext(BaseResult<List<ShopEntity>> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                baseCallback.onSuccess(result.getData());
                            } else {
                                baseCallback.onError("获取常卖店铺数据为空");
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
