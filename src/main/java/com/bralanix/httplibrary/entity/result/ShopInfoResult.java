/*
 * Shop details from the response: address and phone as strings and the shop's pictures as a
 * ShopImageEntity list. There are no setters, so the values come only from the JSON reader.
 */
package com.bralanix.httplibrary.entity.result;

import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.ShopImageEntity;

import java.util.List;

/**
 * FileName: ShopInfoResult.java
 * Description: 商家信息
 */
public class ShopInfoResult {
    private String address;
    private String shopPhone;
    private List<ShopImageEntity> shopPicList;

    public String getAddress() {
        return address;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public List<ShopImageEntity> getShopPicList() {
        return shopPicList;
    }
}
