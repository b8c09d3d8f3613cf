package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 手机登录成功
 */

public class PhoneLoginSuccess {
}
