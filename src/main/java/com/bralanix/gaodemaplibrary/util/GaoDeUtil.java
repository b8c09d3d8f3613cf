package com.bralanix.gaodemaplibrary.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class GaoDeUtil {

    /**
     * 计算两点间直线距离
     * @param lat1 纬度1
     * @param lng1 经度1
     * @param lat2 纬度2
     * @param lng2 经度2
     * @return 直线距离
     */
    public static float calculateLineDistance(double lat1, double lng1, double lat2, double lng2){
        LatLng latLng1 = new LatLng(lat1, lng1);
        LatLng latLng2 = new LatLng(lat2, lng2);
        // AMapUtils returns the straight-line distance in metres, not a route length.
        return AMapUtils.calculateLineDistance(latLng1, latLng2);
    }

    public static int calculateLineDeliveryTime(double lat1, double lng1, double lat2, double lng2){
        float distance = calculateLineDistance(lat1, lng1, lat2, lng2);
        // The cast binds to distance alone, so the fraction is dropped before multiplying: 2500.7
        // becomes 2500, then 2500 * 60 / 10000 = 15.
        return (int) distance * 60 / 10000;
    }

}
