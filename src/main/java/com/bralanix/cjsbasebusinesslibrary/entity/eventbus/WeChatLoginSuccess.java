/*
 * Event sent when WeChat login ends; the flag is true only when the user is logged in.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 微信登录结束，success 为是否已登录
 */
public class WeChatLoginSuccess {

    private boolean success;

    public WeChatLoginSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
