/*
 * Data holder for one order: state codes as int constants, fees and prices as int, dates as long,
 * plus nested delivery and shop data. Accessors read and write fields directly with no checks, so
 * unset fields stay 0 or null. The constants name values for state, but setState accepts any int.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

import java.util.List;

public class OrderEntity {
    /**
     * State codes run from 0 to 11 with no gaps. A fresh order reads state 0, the same value as
     * NEW.
     */
    public static final int NEW = 0;
    public static final int SHOP_TAKE_ORDER = 1;
    public static final int TAKE_COMMODITY = 2;
    public static final int DELIVERING = 3;
    public static final int FINISH = 4;
    public static final int ABNORMAL = 5;
    public static final int CANCEL = 6;
    /**
     * The codes are plain labels: ORDER_SUBMIT is 7 and PAY is 9, both above FINISH at 4, so
     * compare states with equality rather than with < or >.
     */
    public static final int ORDER_SUBMIT = 7;
    public static final int PART_TAKE_ORDER = 8;
    public static final int PAY = 9;
    public static final int CLOSE = 10;
    public static final int WAITING_ALLOCATION = 11;

    private String addressDes; // 收货人地址
    /**
     * Exposed through getDeliveryEntity and setDeliveryEntity, not under its field name, and null
     * until set.
     */
    private DeliveryEntity deliveryDTO;// 配送员相关信息
    private int totalDiscountDeliveryFee;// 活动优惠的配送费用
    private long orderDate;
    /**
     * Holds the order's shops; the getter returns this same list, or null if it was never set.
     */
    private java.util.List<ShopEntity> orderShopList;// 店铺列表商品列表
    private String orderId;
    private int state;// 订单状态
    private String buyerDes; // 顾客留言
    private int payType;// 付款类型
    private long sellerAcceptDate; // 商家接单时间
    private int deliveryType; // 配送方式
    /**
     * Amounts in this class are ints, so no fraction of a unit can be stored.
     */
    private int sumPrice;
    private int commodityNum;
    /**
     * Coordinates are Strings, so numeric use needs parsing, and an unset value is null.
     */
    private String buyerLat;
    private String buyerLng;
    private int platformDiscountFee; // 平台优惠费用
    private int packFee; // 打包费用
    private int deliveryFee; // 配送费用
    private int discountFee;  // 优惠费用
    private int deliveryTime;
    /**
     * Dates here are longs with no unit fixed in this class, and an unset date reads 0.
     */
    private long deliveryAcceptDate; // 配送员接单时间

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(int sumPrice) {
        this.sumPrice = sumPrice;
    }

    public int getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(int commodityNum) {
        this.commodityNum = commodityNum;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public java.util.List<ShopEntity> getOrderShopList() {
        return orderShopList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getOrderShopList.
     */
    public void setOrderShopList(List<ShopEntity> orderShopList) {
        this.orderShopList = orderShopList;
    }

    public DeliveryEntity getDeliveryEntity() {
        return deliveryDTO;
    }

    public void setDeliveryEntity(DeliveryEntity deliveryDTO) {
        this.deliveryDTO = deliveryDTO;
    }

    public String getAddressDes() {
        return addressDes;
    }

    public void setAddressDes(String addressDes) {
        this.addressDes = addressDes;
    }

    public String getBuyerDes() {
        return buyerDes;
    }

    public void setBuyerDes(String buyerDes) {
        this.buyerDes = buyerDes;
    }

    public String getBuyerLat() {
        return buyerLat;
    }

    public void setBuyerLat(String buyerLat) {
        this.buyerLat = buyerLat;
    }

    public String getBuyerLng() {
        return buyerLng;
    }

    public void setBuyerLng(String buyerLng) {
        this.buyerLng = buyerLng;
    }

    public int getPlatformDiscountFee() {
        return platformDiscountFee;
    }

    public void setPlatformDiscountFee(int platformDiscountFee) {
        this.platformDiscountFee = platformDiscountFee;
    }

    public int getPackFee() {
        return packFee;
    }

    public void setPackFee(int packFee) {
        this.packFee = packFee;
    }

    public int getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(int deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public int getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(int discountFee) {
        this.discountFee = discountFee;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getSellerAcceptDate() {
        return sellerAcceptDate;
    }

    public void setSellerAcceptDate(long sellerAcceptDate) {
        this.sellerAcceptDate = sellerAcceptDate;
    }

    public long getDeliveryAcceptDate() {
        return deliveryAcceptDate;
    }

    public void setDeliveryAcceptDate(long deliveryAcceptDate) {
        this.deliveryAcceptDate = deliveryAcceptDate;
    }

    public int getTotalDiscountDeliveryFee() {
        return totalDiscountDeliveryFee;
    }

    /**
     * The argument must be non-null because it is unboxed into the int field: null throws
     * NullPointerException, while Integer 150 is stored as 150.
     */
    public void setTotalDiscountDeliveryFee(Integer totalDiscountDeliveryFee) {
        this.totalDiscountDeliveryFee = totalDiscountDeliveryFee;
    }
}
