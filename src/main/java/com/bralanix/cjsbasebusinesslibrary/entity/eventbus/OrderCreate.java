package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 订单创建成功
 */

public class OrderCreate {
}
