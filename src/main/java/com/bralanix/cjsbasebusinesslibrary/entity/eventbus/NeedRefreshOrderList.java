package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 是否需要刷新订单列表 事件总线，
 * 下单后跳转到订单tab时用
 */

public class NeedRefreshOrderList {

    /**
     * Carries no data; posting this type alone asks the order list to reload.
     */
    public NeedRefreshOrderList() {
    }
}
