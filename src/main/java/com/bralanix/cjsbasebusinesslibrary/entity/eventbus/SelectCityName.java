/*
 * Event carrying the name of the city the user picked, fixed at construction.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 选择了城市
 */
public class SelectCityName {

    private String cityName;

    public SelectCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
