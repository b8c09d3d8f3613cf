/*
 * Alipay payment body carrying only the order id, fixed at construction since there is no setter.
 */
package com.bralanix.httplibrary.entity.requestbody;

/**
 * FileName: RequestAliPayDetail.java
 * Description: 支付宝支付请求体
 */
public class RequestAliPayDetail {
    private String orderId;

    public RequestAliPayDetail(String orderId) {
        this.orderId = orderId;
    }
}
