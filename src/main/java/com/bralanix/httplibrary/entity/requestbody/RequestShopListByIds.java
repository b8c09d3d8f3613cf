/*
 * Asks for shops by a list of ids; lat and lng are strings, not numbers, so the caller formats the
 * coordinates before setting them.
 */
package com.bralanix.httplibrary.entity.requestbody;

import java.util.List;

/**
 * FileName: RequestShopListByIds.java
 * Description: 根据IDs获取商家请求体
 */
public class RequestShopListByIds {
    private String lat;
    private String lng;
    private List<String> shopIdList;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setShopIdList(List<String> shopIdList) {
        this.shopIdList = shopIdList;
    }
}
