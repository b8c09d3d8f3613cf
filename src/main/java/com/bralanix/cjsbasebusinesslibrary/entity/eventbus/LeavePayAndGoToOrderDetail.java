/*
 * Event sent when leaving payment for an order's detail, carrying the order id and an int state,
 * both fixed at construction.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 离开支付页去订单详情
 */
public class LeavePayAndGoToOrderDetail {

    private String orderId;
    private int state;

    public LeavePayAndGoToOrderDetail(String orderId, int state) {
        this.orderId = orderId;
        this.state = state;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }
}
