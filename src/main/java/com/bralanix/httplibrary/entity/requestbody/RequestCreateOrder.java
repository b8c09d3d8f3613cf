/*
 * An order nests three levels: this body holds a list of OrderShop, each OrderShop holds a list of
 * OrderCommodity, and each commodity holds its option ids. The inner objects are built first and
 * their lists set on the level above. All classes are set-only.
 */
package com.bralanix.httplibrary.entity.requestbody;

import java.util.List;

/**
 * FileName: RequestCreateOrder.java
 * Description: 新建订单请求体
 */
public class RequestCreateOrder {
    private String addressesId;
    /**
     * deliveryTime, myselfTake and payType are primitives, so each is 0 when never set.
     */
    private int deliveryTime;
    private int myselfTake;
    private int payType;
    /**
     * reserveTime is a boxed Long, so unlike the int fields it can stay null when there is no
     * reserve time.
     */
    private Long reserveTime;
    private List<OrderShop> orderShopList;

    public void setAddressesId(String addressesId) {
        this.addressesId = addressesId;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setMyselfTake(int myselfTake) {
        this.myselfTake = myselfTake;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setReserveTime(Long reserveTime) {
        this.reserveTime = reserveTime;
    }

    public void setOrderShopList(List<OrderShop> orderShopList) {
        this.orderShopList = orderShopList;
    }

    /**
     * 订单中的商家
     */
    public static class OrderShop {
        private String shopId;
        private String remarkDes;
        private List<OrderCommodity> commodityList;

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setRemarkDes(String remarkDes) {
            this.remarkDes = remarkDes;
        }

        public void setCommodityList(List<OrderCommodity> commodityList) {
            this.commodityList = commodityList;
        }
    }

    /**
     * 订单中的商品
     */
    public static class OrderCommodity {
        private int buyNum;
        private String commodityId;
        private int finalPrice;
        /**
         * Option ids are Integers, while the shop and commodity ids in this body are strings.
         */
        private List<Integer> optionIdList;

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public void setFinalPrice(int finalPrice) {
            this.finalPrice = finalPrice;
        }

        public void setOptionIdList(List<Integer> optionIdList) {
            this.optionIdList = optionIdList;
        }
    }
}
