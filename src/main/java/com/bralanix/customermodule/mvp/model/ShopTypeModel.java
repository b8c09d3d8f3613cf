/*
 * Loads one page of shops in a category, sorted by sortId, around the device location stored in
 * shared preferences. It caches a ShopService together with the token it was built under.
 * getShopListByType refreshes that cache through upDateShopService before reading the location. A
 * missing location yields an immediate onError and no request. Otherwise the call runs on the io
 * scheduler and the paged result goes to the callback on the main thread.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShopTypeModel extends BaseModel {

    private static volatile ShopTypeModel shopTypeModel;

    /**
     * Token used when shopService was last built; it is checked against the stored token on every
     * call.
     */
    private String token;
    private ShopService shopService;
    private int tryTimes = 0;

    private ShopTypeModel(){}

    public static ShopTypeModel getInstance(){
        if (shopTypeModel== null) {
            synchronized (ShopTypeModel.class) {
                if (shopTypeModel == null) {
                    shopTypeModel = new ShopTypeModel();
                }
            }
        }
        return shopTypeModel;
    }

    // Rebuilds the service when the stored user token has changed
    private void upDateShopService(Context context){
        // The first call creates the service and records the current token.
        if (shopService == null) {
            shopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
            token = SharedPreferenceUtil.getUserInfo(context).getToken();
        } else if (StringUtil.isNotEmpty(token)
                && !token.equalsIgnoreCase(SharedPreferenceUtil.getUserInfo(context).getToken())) {
            // The rebuild happens only if the cached token is non-empty and no longer equals the
            // stored one, ignoring case. For example, cached "t1" against stored "T1" keeps the
            // service, while cached "t1" against stored "t2" rebuilds it.
            shopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
            token = SharedPreferenceUtil.getUserInfo(context).getToken();
        }
    }

    /**
     * categoryId, sortId, page and pageSize are forwarded unchanged; no range check is made here.
     * A non-null page result goes to onSuccess, and a null one to a fixed-message error.
     */
    public void getShopListByType(Context context, int categoryId, int sortId, int page, int pageSize, final BaseCallback<HomePageAllDataDetail.shopPageResult> baseCallback){
        // This must run before shopService is used below, since the field is null until the first
        // refresh.
        upDateShopService(context);
        LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(context);
        if (locationDetailEntity == null) {
            baseCallback.onError("获取定位信息失败");

        } else {
            String lat = String.valueOf(locationDetailEntity.getLat());
            String lng = String.valueOf(locationDetailEntity.getLng());
            shopService.getShopListByType(lat, lng, categoryId, sortId, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseWebObserver<BaseResult<HomePageAllDataDetail.shopPageResult>>(context) {
                        @Override
                        public void onNext(BaseResult<HomePageAllDataDetail.shopPageResult> result) {
                            super.onNext(result);
                            if (result.isSuccess()) {
                                if (result.getData() != null) {
                                    baseCallback.onSuccess(result.getData());
                                } else {
                                    baseCallback.onError("数据为空");
                                }
                            } else {
                                // A failed reply passes the server's resultMsg to the caller.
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
