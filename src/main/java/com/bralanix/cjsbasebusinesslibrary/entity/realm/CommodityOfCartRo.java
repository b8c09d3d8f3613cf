/*
 * Realm-persisted row for one item in a user's cart, keyed by a caller-built id. It holds no Realm
 * link to a shop object and is tied to its shop and user only through matching shopId and userId
 * strings. Those two columns and commodityId are indexed, which makes equality queries on them
 * cheaper. Realm needs the public no-argument constructor to build instances.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Description: 购物车 商品RO
 */

public class CommodityOfCartRo extends RealmObject {

    /**
     * Unique across all rows: Realm rejects inserting a second object with an existing id as new,
     * so rewriting the same item must go through an update.
     */
    @PrimaryKey
    private String id;//自定义 id

    @Index
    private String userId;//所属用户
    @Index
    private String commodityId;
    @Index
    private String shopId;

    private String categoryId;
    private String commodityName;
    private String commodityIcon;
    private int buyNum;
    /**
     * Both prices are whole counts of the smaller unit, so 1250 means 12.50 and sums stay exact
     * without fractional rounding.
     */
    private int price;//单位分
    private int discountPrice;//单位分

    private int packFee;
    private int isSpec;

    public CommodityOfCartRo() {
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityIcon() {
        return commodityIcon;
    }

    public void setCommodityIcon(String commodityIcon) {
        this.commodityIcon = commodityIcon;
    }

    public int getBuyNum() {
        return buyNum;
    }

    /**
     * On an object already managed by Realm, this setter and every other one here must be called
     * inside a write transaction.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getPackFee() {
        return packFee;
    }

    public void setPackFee(int packFee) {
        this.packFee = packFee;
    }

    public int getIsSpec() {
        return isSpec;
    }

    public void setIsSpec(int isSpec) {
        this.isSpec = isSpec;
    }
}
