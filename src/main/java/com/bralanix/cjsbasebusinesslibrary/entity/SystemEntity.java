/*
 * Holds platform-wide settings as plain fields: delivery range and fee, a two-order discount, the
 * nearby-shop radius, a first-order discount and the platform phone. A separate fee and address
 * list cover school orders. Every accessor just reads or writes its field with no checks, so unset
 * values stay 0, 0.0 or null.
 */
package com.bralanix.cjsbasebusinesslibrary.entity;

import java.util.List;

public class SystemEntity {
    // 配送范围
    private int range;
    // 配送费
    private int deliveryMoney;
    // 满多少减多少(这里是满两单减多少)
    private double addDeliveryDiscount;
    // 顾客首页的附近商家范围（单位是km）
    private int nearShopRange;
    // 首单优惠
    private int firstDiscount;
    // 平台电话
    private String platformPhone;
    // 学校订单的配送费
    private int schoolDeliveryMoney;
    // 学校列表地址
    private java.util.List<String> schoolAddressList;

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(int deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    /**
     * This is the only floating-point amount here; the other money fields are int, so combining
     * them with it promotes the result to double.
     */
    public double getAddDeliveryDiscount() {
        return addDeliveryDiscount;
    }

    public void setAddDeliveryDiscount(double addDeliveryDiscount) {
        this.addDeliveryDiscount = addDeliveryDiscount;
    }

    public int getNearShopRange() {
        return nearShopRange;
    }

    public void setNearShopRange(int nearShopRange) {
        this.nearShopRange = nearShopRange;
    }

    public int getFirstDiscount() {
        return firstDiscount;
    }

    public void setFirstDiscount(int firstDiscount) {
        this.firstDiscount = firstDiscount;
    }

    public String getPlatformPhone() {
        return platformPhone;
    }

    public void setPlatformPhone(String platformPhone) {
        this.platformPhone = platformPhone;
    }

    /**
     * Returns the field's own list, or null if it was never set, so edits made through the
     * returned list change this object.
     */
    public List<String> getSchoolAddressList() {
        return schoolAddressList;
    }

    public void setSchoolAddressList(List<String> schoolAddressList) {
        this.schoolAddressList = schoolAddressList;
    }

    public int getSchoolDeliveryMoney() {
        return schoolDeliveryMoney;
    }

    public void setSchoolDeliveryMoney(int schoolDeliveryMoney) {
        this.schoolDeliveryMoney = schoolDeliveryMoney;
    }
}
