/*
 * Runs one high-accuracy location fix with address lookup and hands the result to the abstract
 * onLocationSuccess, which subclasses implement. getLocationDetail builds a new client for each
 * call, attaches a listener, sets one-shot options and then starts locating. The listener fills a
 * LocationDetailEntity only when the error code is 0. On both success and failure it stops and
 * destroys the client before calling back.
 */
package com.bralanix.gaodemaplibrary.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;

public abstract class LocationUtil {

    /**
     * 定位并获取当前位置的详细地址信息
     * @param context context
     */
    public void getLocationDetail(Context context){
        // The application context keeps the client from holding on to an Activity that may be
        // short-lived.
        AMapLocationClient mapLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationListener mapLocationLister = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // An error code of 0 is the SDK's success case; any other code takes the failure
                // branch with no entity.
                if (aMapLocation.getErrorCode() ==0){
                    LocationDetailEntity locationDetailEntity = new LocationDetailEntity();
                    locationDetailEntity.setLat(aMapLocation.getLatitude());
                    locationDetailEntity.setLng(aMapLocation.getLongitude());
                    locationDetailEntity.setAddress(aMapLocation.getAddress());
                    locationDetailEntity.setCityCode(aMapLocation.getCityCode());
                    locationDetailEntity.setCityName(aMapLocation.getCity());
                    locationDetailEntity.setDistrict(aMapLocation.getDistrict());
                    // The client is released before the callback, so a callback that throws cannot
                    // leave it running.
                    mapLocationClient.stopLocation();
                    mapLocationClient.onDestroy();
                    onLocationSuccess(true, locationDetailEntity);
                }else{
                    mapLocationClient.stopLocation();
                    mapLocationClient.onDestroy();
                    // Failure always reports a null entity, so callers must check isSuccess before
                    // reading it.
                    onLocationSuccess(false, null);
                }
            }
        };
        // The listener must be registered before startLocation, or the single fix could arrive
        // with nobody listening.
        mapLocationClient.setLocationListener(mapLocationLister);
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取当前位置地址信息
        clientOption.setOnceLocation(true);
        // Together with setOnceLocation, this makes the one-shot request deliver a fresh fix, and
        // setNeedAddress makes the SDK fill the address fields read above.
        clientOption.setOnceLocationLatest(true);
        clientOption.setNeedAddress(true);
        // With the cache off, a stale stored position cannot be returned as the current one.
        clientOption.setLocationCacheEnable(false);
        mapLocationClient.setLocationOption(clientOption);
        mapLocationClient.stopLocation();
        mapLocationClient.startLocation();
    }

    /**
     * 获取位置结束
     * @param isSuccess 是否成功
     * @param locationDetailEntity 位置详情，isSuccess 为false时，该参数为null
     */
    public abstract void onLocationSuccess(boolean isSuccess, LocationDetailEntity locationDetailEntity);

}
