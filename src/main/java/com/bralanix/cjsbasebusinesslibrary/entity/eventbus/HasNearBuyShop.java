/*
 * Carries one shop id String from the constructor, stored unchecked, so a null or empty id passes
 * straight through to readers.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description:通知附近有再次购买的商铺
 */

public class HasNearBuyShop {

    private String nearShopId;

    public HasNearBuyShop(String nearShopId) {
        this.nearShopId = nearShopId;
    }

    public String getNearShopId() {
        return nearShopId;
    }

    public void setNearShopId(String nearShopId) {
        this.nearShopId = nearShopId;
    }
}
