/*
 * Event naming, by shop id, the shop whose total price and discount should be recalculated.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 更新商店的总价和优惠
 */
public class UpdateSumMoneyAndDiscountMoney {

    private String shopId;

    public UpdateSumMoneyAndDiscountMoney(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }
}
