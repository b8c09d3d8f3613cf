/*
 * WeChat sign-in body carrying the code and state strings, each set separately before the request.
 */
package com.bralanix.httplibrary.entity.requestbody;

/**
 * FileName: RequestLoginByWechat.java
 * Description: 微信登录请求体
 */
public class RequestLoginByWechat {
    private String code;
    private String state;

    public void setCode(String code) {
        this.code = code;
    }

    public void setState(String state) {
        this.state = state;
    }
}
