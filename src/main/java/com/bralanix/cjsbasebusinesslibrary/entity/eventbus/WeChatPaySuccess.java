/*
 * Holds no data; the instance's type is its whole content.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 微信支付成功
 */

public class WeChatPaySuccess {

    public WeChatPaySuccess() {
    }
}
