/*
 * Stand-in for the AMap search SDK's RegeocodeAddress (com.amap.api.services.geocoder): the
 * address parts of a point.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String cityCode;
    private final String city;
    private final String district;

    RegeocodeAddress(String cityCode, String city, String district) {
        this.cityCode = cityCode;
        this.city = city;
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
