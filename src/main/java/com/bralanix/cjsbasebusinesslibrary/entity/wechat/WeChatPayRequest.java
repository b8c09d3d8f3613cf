/*
 * Read-only holder of the values a WeChat app payment call takes: app id, partner id, prepay id,
 * package, nonce, timestamp and signature, all kept as strings with getters only.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.wechat;

/**
 * The signed WeChat payment details the back end returns for an order.
 */
public class WeChatPayRequest {

    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Named packageStr because package is a Java keyword and cannot name a field.
     */
    private String packageStr;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
