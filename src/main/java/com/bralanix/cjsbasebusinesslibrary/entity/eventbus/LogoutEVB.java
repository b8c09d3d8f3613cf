/*
 * Has no fields; an instance carries nothing beyond its type.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 注销登录
 */

public class LogoutEVB {

    public LogoutEVB() {
    }
}
