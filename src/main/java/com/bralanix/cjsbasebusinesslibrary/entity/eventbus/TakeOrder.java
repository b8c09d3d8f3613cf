/*
 * Event with the id of an order a rider took; MyMessageIntentService posts it only for a non-empty
 * orderId.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 骑手已接单（推送）
 */
public class TakeOrder {

    private String orderId;

    public TakeOrder(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
