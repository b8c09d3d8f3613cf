/*
 * Loads a page of the user's collected shops, sending the cached location so the server can work
 * with the user's position. It reuses one ShopService, rebuilt by upDateShopService when the
 * stored token changes, and unlike the home page loaders it never starts a location lookup: with
 * no cached location it fails at once.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.CollectionListResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyCollectionModel extends BaseModel {
    private static volatile MyCollectionModel myCollectionModel;
    /**
     * Shared service and the token it was built with; both are kept for the life of the singleton.
     */
    private ShopService shopService;
    private String token;
    private int tryTimes = 0;

    private MyCollectionModel() {
    }

    /**
     * Builds the service on first use and rebuilds it only when the recorded token is non-empty
     * and differs, ignoring case, from the one now stored; it must run before shopService is used.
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

    public static MyCollectionModel getInstance() {
        if (myCollectionModel == null) {
            synchronized (MyCollectionModel.class) {
                if (myCollectionModel == null) {
                    myCollectionModel = new MyCollectionModel();
                }
            }
        }
        return myCollectionModel;
    }

    /**
     * Page and page size are passed through unchanged, so paging rules belong to the server.
     */
    public void getMyCollectionShopList(Context context, int page, int pageSize, BaseCallback<CollectionListResult> baseCallback) {
        upDateShopService(context);
        LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(context);
        // No cached location means the request is never sent; the caller gets the location error
        // right away.
        if (locationDetailEntity == null) {
            baseCallback.onError("获取定位信息失败");
        } else {
            shopService.getCollectionShopList(String.valueOf(locationDetailEntity.getLat()), String.valueOf(locationDetailEntity.getLng()), page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<CollectionListResult>>(context) {
                @Override
                public void onNext(BaseResult<CollectionListResult> result) {
                    super.onNext(result);
                    // Success with null data counts as an error, so onSuccess always receives a
                    // non-null result.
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

}
