/*
 * Stand-in for the AMap search SDK's RegeocodeQuery (com.amap.api.services.geocoder): a point to
 * turn into an address (the stand-in's answer, city and district, needs no radius).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    LatLonPoint getPoint() {
        return point;
    }
}
