/*
 * Realm-persisted, per-user cart summary for one shop, holding display data, location strings and
 * the money breakdown of that shop's cart. It has no link to the cart's commodity rows; the two
 * are associated only by equal shopId and userId values, both of which are indexed for queries.
 * Every value is stored exactly as set, and nothing here derives one field from another. Realm
 * needs the public no-argument constructor.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Description: 购物车 商铺RO
 */

public class ShopOfCartRO extends RealmObject {

    /**
     * Caller-built unique key; Realm refuses a second insert with the same id, so saving the same
     * shop cart again must go through an update.
     */
    @PrimaryKey
    private String id;//自定义 id
    private String shopName;
    private String shopIcon;
    @Index
    private String shopId;
    @Index
    private String userId;//所属用户
    /**
     * The marked amounts are integer counts of the smaller unit, so 800 means 8.00 and sums add
     * exactly without floating-point error.
     */
    private int discountMoney;//分
    /**
     * Not computed here from commoditySumMoney, deliveryMoney, packageMoney and discountMoney;
     * whoever changes those must also set this total.
     */
    private int sumMoney;//分
    private int commoditySumMoney;//分
    private int deliveryMoney;//分
    private int packageMoney;//分
    /**
     * Coordinates are kept as Strings, so readers must parse them to get numbers; a null or
     * malformed value only surfaces when it is parsed.
     */
    private String lat;
    private String lng;
    private int isSchool;
    private int deliveryType;
    private int prepareTime;//分钟
    /**
     * Kept alongside the int deliveryMoney with no link between them, so changing one leaves the
     * other stale until it is set too.
     */
    private String deliveryMoneyString;
    private String orderPriceDeliveryMoneyString;
    private int isFreePackFee;
    private int startDeliveryMoney;
    private String discountDesListString;
    private int basicPackageMoney;
    /**
     * Boxed Integer, so Realm stores it as a nullable column: null means no value was set, unlike
     * the int fields, which default to 0.
     */
    private Integer discountDeliveryFee;
    private Integer platformDiscountDeliveryFee;

    public ShopOfCartRO() {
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public int getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(int discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(int sumMoney) {
        this.sumMoney = sumMoney;
    }

    public int getCommoditySumMoney() {
        return commoditySumMoney;
    }

    public void setCommoditySumMoney(int commoditySumMoney) {
        this.commoditySumMoney = commoditySumMoney;
    }

    public int getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(int deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public int getPackageMoney() {
        return packageMoney;
    }

    public void setPackageMoney(int packageMoney) {
        this.packageMoney = packageMoney;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getIsSchool() {
        return isSchool;
    }

    public void setIsSchool(int isSchool) {
        this.isSchool = isSchool;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getPrepareTime() {
        return prepareTime;
    }

    public void setPrepareTime(int prepareTime) {
        this.prepareTime = prepareTime;
    }

    public String getDeliveryMoneyString() {
        return deliveryMoneyString;
    }

    public void setDeliveryMoneyString(String deliveryMoneyString) {
        this.deliveryMoneyString = deliveryMoneyString;
    }

    public String getOrderPriceDeliveryMoneyString() {
        return orderPriceDeliveryMoneyString;
    }

    public void setOrderPriceDeliveryMoneyString(String orderPriceDeliveryMoneyString) {
        this.orderPriceDeliveryMoneyString = orderPriceDeliveryMoneyString;
    }

    public int getIsFreePackFee() {
        return isFreePackFee;
    }

    public void setIsFreePackFee(int isFreePackFee) {
        this.isFreePackFee = isFreePackFee;
    }

    public int getStartDeliveryMoney() {
        return startDeliveryMoney;
    }

    public void setStartDeliveryMoney(int startDeliveryMoney) {
        this.startDeliveryMoney = startDeliveryMoney;
    }

    public String getDiscountDesListString() {
        return discountDesListString;
    }

    public void setDiscountDesListString(String discountDesListString) {
        this.discountDesListString = discountDesListString;
    }

    public int getBasicPackageMoney() {
        return basicPackageMoney;
    }

    public void setBasicPackageMoney(int basicPackageMoney) {
        this.basicPackageMoney = basicPackageMoney;
    }

    /**
     * Returns the boxed value as is; assigning a null result to an int unboxes it and throws
     * NullPointerException.
     */
    public Integer getPlatformDiscountDeliveryFee() {
        return platformDiscountDeliveryFee;
    }

    public void setPlatformDiscountDeliveryFee(Integer platformDiscountDeliveryFee) {
        this.platformDiscountDeliveryFee = platformDiscountDeliveryFee;
    }

    public Integer getDiscountDeliveryFee() {
        return discountDeliveryFee;
    }

    /**
     * Passing null clears the stored value rather than setting it to zero.
     */
    public void setDiscountDeliveryFee(Integer discountDeliveryFee) {
        this.discountDeliveryFee = discountDeliveryFee;
    }
}
