/*
 * Plain mutable holder with a getter and setter for each field: coordinates as doubles plus
 * address, city code, city name and district as strings, so it can be filled field by field or
 * read back from JSON.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.location;

/**
 * A located position with its address, as the one-shot location gives it; kept as JSON in the preferences.
 */
public class LocationDetailEntity {

    /**
     * Latitude and longitude as doubles; an entity never set keeps 0.0, and
     * OrderFinishOrAbnormalActivity sends them as strings through String.valueOf.
     */
    private double lat;
    private double lng;
    private String address;
    private String cityCode;
    private String cityName;
    private String district;//区县名称

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
