/*
 * Stand-in for the AMap map SDK's MyLocationStyle (com.amap.api.maps.model): how the map shows
 * the device's location. The stand-in draws no dot and locates once (type 0).
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
