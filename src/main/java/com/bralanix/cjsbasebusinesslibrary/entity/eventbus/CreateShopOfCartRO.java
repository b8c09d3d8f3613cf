/*
 * Event carrying the id of the shop the cart created, fixed at construction.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 购物车创建了商店
 */
public class CreateShopOfCartRO {

    private String shopId;

    public CreateShopOfCartRO(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }
}
