/*
 * Phone login or binding body: the phone number and the verification code, plus a unionId that a
 * caller may leave null.
 */
package com.bralanix.httplibrary.entity.requestbody;

/**
 * FileName: RequestLoginByPhone.java
 * Description: 手机号登录/绑定请求体
 */
public class RequestLoginByPhone {
    private String phone;
    private String verifyCode;
    private String unionId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
