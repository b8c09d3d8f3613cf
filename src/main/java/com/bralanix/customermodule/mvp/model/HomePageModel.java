/*
 * Loads the customer home page data through a shared ShopService, keyed on the location cached in
 * shared preferences. getHomePageAllDataDetail first fetches the system config, stores it and its
 * range, and only then requests the home page detail with that range; the ad and notice loaders go
 * straight to the location step. When no location is cached, each loader asks LocationUtil for a
 * fresh fix and makes its request from that callback. Every request runs on the IO scheduler and
 * reports back on the Android main thread through the caller's BaseCallback, and the service is
 * rebuilt when the stored login token changes.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.SystemEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.LoopImageEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.NoticeEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.gaodemaplibrary.util.LocationUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomePageModel extends BaseModel {

    /**
     * Lazily created single instance handed out by getInstance; all callers share its service,
     * token and retry counter.
     */
    private static HomePageModel homePageModel;

    /**
     * Retrofit service built from the token-carrying Retrofit; kept between calls and replaced
     * only by upDateShopService.
     */
    private ShopService shopService;
    /**
     * Token read from the user info when shopService was last built; compared on each call to spot
     * a login change.
     */
    private String token;
    /**
     * Counts failed location attempts in getHomeDetail; shared by every home page load on this
     * instance and reset to 0 on success or after giving up.
     */
    private int tryTimes = 0;

    private HomePageModel() {
    }

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test stops two threads that both passed the outer test from each building one.
     */
    public static HomePageModel getInstance() {
        if (homePageModel == null) {
            synchronized (HomePageModel.class) {
                if (homePageModel == null) {
                    homePageModel = new HomePageModel();
                }
            }
        }
        return homePageModel;
    }

    /**
     * Must run before any use of shopService, because the service starts as null. The first call
     * builds it and records the current token; later calls rebuild it only when the recorded token
     * is non-empty and differs, ignoring case, from the one now in shared preferences.
     */
    private void upDateShopService(Context context) {
        if (shopService == null) {
            shopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
            token = SharedPreferenceUtil.getUserInfo(context).getToken();
        } else {
            // If the recorded token is empty, this branch is skipped and the existing service is
            // kept whatever the current token is.
            if (StringUtil.isNotEmpty(token)) {
                if (!token.equalsIgnoreCase(SharedPreferenceUtil.getUserInfo(context).getToken())) {
                    shopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
                    token = SharedPreferenceUtil.getUserInfo(context).getToken();
                }
            }
        }
    }

    /**
     * Two chained requests: the system config comes first because its range value is a parameter
     * of the home detail request, so the detail is only asked for from inside the config observer.
     */
    public void getHomePageAllDataDetail(Context context, int page, int pageSize, int shopType, BaseCallback<HomePageAllDataDetail> baseCallback) {
        upDateShopService(context);
        //先请求系统配置信息,在获取首页所有信息
        shopService.getSystemConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<SystemEntity>>(context) {
            @Override
            public void onNext(BaseResult<SystemEntity> result) {
                super.onNext(result);
                // A null result or a failure flag both lead to the else branch, which passes the
                // server's result message to the caller.
                if (result != null && result.isSuccess()) {
                    if (result.getData() != null) {
                        //把系统配置信息写入本地
                        SharedPreferenceUtil.setSystemEntity(context, result.getData());
                        // The range is cached on its own as well as inside the whole config
                        // entity, then handed straight to the detail request.
                        int range = result.getData().getRange();
                        SharedPreferenceUtil.setRange(context, range);
                        getHomeDetail(context, page, pageSize, range, shopType, baseCallback);
                    } else {
                        baseCallback.onError("系统配置信息为空");
                    }
                } else {
                    baseCallback.onError(result.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport error on the config request ends the chain here; the home detail
                // request is never made.
                baseCallback.onError("获取系统配置信息失败");
            }
        });
    }

    /**
     * Uses the cached location when present; otherwise it gets a fix, caches it and issues the
     * same request, retrying the fix up to two more times before giving up.
     */
    private void getHomeDetail(Context context, int page, int pageSize, int range, int shopType, BaseCallback<HomePageAllDataDetail> baseCallback) {
        // Read inside this method, and again on each retry, so a location cached in the meantime
        // is picked up.
        final LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(context);
        if (locationDetailEntity != null) {
            // Latitude and longitude are sent as strings made with String.valueOf, next to the
            // district, page, page size, range and shop type.
            shopService
                    .getHomePageDetail(locationDetailEntity.getDistrict(), String.valueOf(locationDetailEntity.getLat()), String.valueOf(locationDetailEntity.getLng()), page, pageSize, range, shopType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new BaseWebObserver<BaseResult<HomePageAllDataDetail>>(context) {
                                @Override
                                public void onNext(BaseResult<HomePageAllDataDetail> result) {
                                    super.onNext(result);
                                    // Success with null data is treated as an error, so onSuccess
                                    // always receives a non-null detail.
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
                            }

                    );
        } else {
            // Anonymous LocationUtil whose onLocationSuccess runs the request once a fix arrives;
            // getLocationDetail starts the lookup.
            new LocationUtil() {
                @Override
                public void onLocationSuccess(boolean success, LocationDetailEntity locationDetailEntity) {
                    if (success) {
                        // The new location is posted on the default EventBus and cached, so later
                        // loads and the ad and notice loaders find it without locating again.
                        EventBus.getDefault().post(locationDetailEntity);
                        SharedPreferenceUtil.setLocationDetailEntity(context, locationDetailEntity);
                        // A successful fix clears the retry count so the next load again gets its
                        // full set of attempts.
                        tryTimes = 0;
                        shopService
                                .getHomePageDetail(locationDetailEntity.getDistrict(), String.valueOf(locationDetailEntity.getLat()), String.valueOf(locationDetailEntity.getLng()), page, pageSize, range, shopType)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new BaseWebObserver<BaseResult<HomePageAllDataDetail>>(context) {
                                            @Override
                                            public void onNext(BaseResult<HomePageAllDataDetail> result) {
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
                                        }

                                );
                    } else {
                        // Worked example: a first failure raises tryTimes from 0 to 1 and retries,
                        // a second raises it to 2 and retries, and a third reaches the else
                        // branch, so at most three fixes are tried per load.
                        if (tryTimes < 2) {
                            tryTimes++;
                            // Recursing re-reads the cached location first, so this retry only
                            // locates again if the cache is still empty.
                            getHomeDetail(context, page, pageSize, range, shopType, baseCallback);
                        } else {
                            baseCallback.onError("获取定位信息失败");
                            // Reset after reporting, so a later load starts counting from 0.
                            tryTimes = 0;
                        }
                    }
                }
            }.getLocationDetail(context);
        }
    }

    /**
     * Delivers only the first entry of the returned advertisement list; a failure flag, null data
     * or an empty list calls neither onSuccess nor onError.
     */
    public void getAdDetail(Context context, BaseCallback<LoopImageEntity> baseCallback) {
        upDateShopService(context);
        //获取首页广告详情
        final LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(context);
        if (locationDetailEntity != null) {
            // No onError override here, so a transport error is handled only by BaseWebObserver
            // and the callback hears nothing.
            shopService.getAdvertisement(locationDetailEntity.getDistrict(), 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<List<LoopImageEntity>>>(context) {
                @Override
                public void onNext(BaseResult<List<LoopImageEntity>> result) {
                    super.onNext(result);
                    if (result.isSuccess()) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            baseCallback.onSuccess(result.getData().get(0));
                        }
                    }
                }
            });
        } else {
            // On a fresh fix the location is posted and cached just as in getHomeDetail; a failed
            // fix is not retried and reports nothing to the caller.
            new LocationUtil() {
                @Override
                public void onLocationSuccess(boolean success, LocationDetailEntity locationDetailEntity) {
                    if (success) {
                        EventBus.getDefault().post(locationDetailEntity);
                        SharedPreferenceUtil.setLocationDetailEntity(context, locationDetailEntity);
                        shopService.getAdvertisement(locationDetailEntity.getDistrict(), 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<List<LoopImageEntity>>>(context) {
                            @Override
                            public void onNext(BaseResult<List<LoopImageEntity>> result) {
                                super.onNext(result);
                                if (result.isSuccess()) {
                                    if (result.getData() != null && result.getData().size() > 0) {
                                        baseCallback.onSuccess(result.getData().get(0));
                                    }
                                }
                            }
                        });
                    }
                }
            }.getLocationDetail(context);
        }
    }

    /**
     * Fetches the notice for the cached district; like getAdDetail it reports only success with
     * non-null data, and errors reach BaseWebObserver alone.
     */
    public void getNotice(Context context, BaseCallback<NoticeEntity> baseCallback) {
        upDateShopService(context);
        //获取公告数据
        final LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(context);
        if (locationDetailEntity != null) {
            shopService.getNotice(locationDetailEntity.getDistrict()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<NoticeEntity>>(context) {
                @Override
                public void onNext(BaseResult<NoticeEntity> result) {
                    super.onNext(result);
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            baseCallback.onSuccess(result.getData());
                        }
                    }
                }
            });
        } else {
            new LocationUtil() {
                @Override
                public void onLocationSuccess(boolean success, LocationDetailEntity locationDetailEntity) {
                    // Here the fresh fix is used for this request only; it is neither posted on
                    // EventBus nor cached, so the next call locates again.
                    if (success) {
                        shopService.getNotice(locationDetailEntity.getDistrict()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<NoticeEntity>>(context) {
                            @Override
                            public void onNext(BaseResult<NoticeEntity> result) {
                                super.onNext(result);
                                if (result.isSuccess()) {
                                    if (result.getData() != null) {
                                        baseCallback.onSuccess(result.getData());
                                    }
                                }
                            }
                        });
                    }
                }
            }.getLocationDetail(context);
        }
    }
}
