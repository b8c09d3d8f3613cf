/*
 * Realm record of a recently visited shop: a primary-key id, the shop id and the visit time as a
 * long, each with a getter and setter.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Description: 最近访问的商家 RO
 */

public class ShopHistoryRO extends RealmObject {

    @PrimaryKey
    private String id;//自定义 id
    private String shopId;
    private long time;//访问时间

    /**
     * Realm needs this public no-argument constructor to create managed objects.
     */
    public ShopHistoryRO() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
