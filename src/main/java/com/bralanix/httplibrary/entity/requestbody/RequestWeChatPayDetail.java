/*
 * WeChat payment body with only the order id, which, unlike the Alipay body, is given through a
 * setter.
 */
package com.bralanix.httplibrary.entity.requestbody;

/**
 * FileName: RequestWeChatPayDetail.java
 * Description: 微信支付请求体
 */
public class RequestWeChatPayDetail {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
