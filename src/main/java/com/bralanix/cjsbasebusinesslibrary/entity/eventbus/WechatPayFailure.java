/*
 * Holds no data, so no failure reason travels with it.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 微信支付失败
 */

public class WechatPayFailure {

    public WechatPayFailure() {
    }
}
