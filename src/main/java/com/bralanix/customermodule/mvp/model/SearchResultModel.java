/*
 * Searches shops by keyword near the stored device location, either across all shop types or
 * within one type, and reports the list through a BaseCallback. Unlike the models that build a
 * service per call, it caches a ShopService along with the user token read from shared
 * preferences. upDateShopService runs at the start of each search so the cache is rebuilt when
 * that token changes. Without a stored location the callback gets an error and no request is sent.
 * Requests run on the io scheduler and replies arrive on the main thread.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.basecommonlibrary.util.StringUtil;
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

public class SearchResultModel extends BaseModel {

    private static volatile SearchResultModel searchResultModel;

    /**
     * Token as it stood when shopService was last built; it is compared with the stored token to
     * decide on a rebuild.
     */
    private String token;
    /**
     * Cached service reused across searches; it stays null until the first upDateShopService call.
     */
    private ShopService shopService;

    private int tryTimes = 0;

    private SearchResultModel(){}

    public static SearchResultModel getInstance(){
        if (searchResultModel == null) {
            synchronized (SearchResultModel.class) {
                if (searchResultModel == null) {
                    searchResultModel = new SearchResultModel();
                }
            }
        }
        return searchResultModel;
    }

    // Rebuilds the service when the stored user token has changed
    private void upDateShopService(Context context){
        // First use: build the service and remember the token it was built under.
        if (shopService == null) {
            shopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
            token = SharedPreferenceUtil.getUserInfo(context).getToken();
        } else if (StringUtil.isNotEmpty(token)
                && !token.equalsIgnoreCase(SharedPreferenceUtil.getUserInfo(context).getToken())) {
            // The rebuild happens only when the cached token is non-empty and differs from the
            // stored one, ignoring case. Cached "abc" against stored "ABC" keeps the old service,
            // while cached "abc" against stored "xyz" rebuilds it. A null stored token also counts
            // as different, because equalsIgnoreCase(null) returns false.
            shopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
            token = SharedPreferenceUtil.getUserInfo(context).getToken();
        }
    }

    /**
     * sortId and searchKey are passed through unchecked. shopTypeId picks the endpoint, and the
     * all-types call does not send it at all.
     */
    public void searchShop(final Context context, String searchKey, int sortId, int shopTypeId, final BaseCallback<List<ShopEntity>> baseCallback){
        // This must come first, because shopService is dereferenced below and is null before the
        // first refresh.
        upDateShopService(context);
        LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(context);
        if (locationDetailEntity == null) {
            baseCallback.onError("获取定位信息失败");

        } else {
            String lat = String.valueOf(locationDetailEntity.getLat());
            String lng = String.valueOf(locationDetailEntity.getLng());
            // -1000 searches across all shop types
            if (shopTypeId == -1000) {
                // A non-null list, empty included, goes to onSuccess and a null list to a
                // fixed-message error. A failed reply passes its resultMsg, and an exception
                // passes e.toString().
                shopService.getSearchShopResultInAll(searchKey, lat, lng, sortId)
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
            } else {
                // Every other shopTypeId, including other negative values, is sent as the type
                // filter, with the same result handling as the all-types branch.
                shopService.getSearchShopResultInType(searchKey, lat, lng, sortId, shopTypeId)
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


}
