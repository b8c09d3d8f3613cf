package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 是否需要刷新 商铺列表 事件总线
 */

public class NeedRefreshShopList {

    /**
     * Carries no data; posting this type alone asks the shop list to reload.
     */
    public NeedRefreshShopList() {
    }
}
