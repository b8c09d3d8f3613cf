/*
 * Loads the shops the user viewed before, taking their ids from the local Realm history and
 * sending them with the cached location in one request body. It shares one ShopService that
 * upDateShopService rebuilds when the stored token changes, and it fails straight away when no
 * location is cached.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfShopHistoryUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestShopListByIds;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyHistoryModel extends BaseModel {

    private static volatile MyHistoryModel myHistoryModel;
    /**
     * Service kept between calls together with the token it was built with, so the Retrofit proxy
     * is rebuilt only after a login change.
     */
    private ShopService shopService;
    private String token;
    private int tryTimes = 0;

    private MyHistoryModel() {

    }

    /**
     * Double-checked lazy creation over the volatile field.
     */
    public static MyHistoryModel getInstance() {
        if (myHistoryModel == null) {
            synchronized (MyHistoryModel.class) {
                if (myHistoryModel == null) {
                    myHistoryModel = new MyHistoryModel();
                }
            }
        }
        return myHistoryModel;
    }

    /**
     * First call builds the service and records the token; later calls rebuild it only when the
     * recorded token is non-empty and differs, ignoring case, from the current one.
     */
    private void upDateShopService(Context context) {
        if (shopService == null) {
            shopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
            token = SharedPreferenceUtil.getUserInfo(context).getToken();
        } else {
            if (StringUtil.isNotEmpty(token)) {
                if (!token.equalsIgnoreCase(SharedPreferenceUtil.getUserInfo(context).getToken())) {
                    shopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
                    token = SharedPreferenceUtil.getUserInfo(context).getToken();
                }
            }
        }
    }

    public void getShopListByIds(Context context, BaseCallback<List<ShopEntity>> baseCallback) {
        upDateShopService(context);
        LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(context);
        // Without a cached location the request is not sent and no location lookup is started; the
        // caller gets the error at once.
        if (locationDetailEntity == null) {
            baseCallback.onError("获取定位信息失败");
        } else {
            // Latitude and longitude go into the body as strings made by String.valueOf, and the
            // shop ids come from the local browsing history, so the server only sees shops stored
            // on this device.
            RequestShopListByIds requestShopListByIds = new RequestShopListByIds();
            requestShopListByIds.setLat(String.valueOf(locationDetailEntity.getLat()));
            requestShopListByIds.setLng(String.valueOf(locationDetailEntity.getLng()));
            requestShopListByIds.setShopIdList(RealmOfShopHistoryUtil.getShopHistoryIdList());
            shopService.getShopListByIds(requestShopListByIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<List<ShopEntity>>>(context) {
                @Override
                public void onNext(BaseResult<List<ShopEntity>> result) {
                    super.onNext(result);
                    // Success with null data is reported as an error, so onSuccess always gets a
                    // non-null list.
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            baseCallback.onSuccess(result.getData());
                        } else {
                            baseCallback.onError("请求数据为空");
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
}
