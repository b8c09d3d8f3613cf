/*
 * Realm record of a shop a user collected: id is the primary key, while shopId and userId are
 * indexed for lookups by shop or by user; only shopId can be read back.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Description: 收藏店铺 RO
 */

public class CollectionShopRo extends RealmObject {

    @PrimaryKey
    private String id;//自定义 id
    @Index
    private String shopId;
    @Index
    private String userId;//所属用户

    /**
     * Realm needs this public no-argument constructor to create managed objects.
     */
    public CollectionShopRo() {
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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
