/*
 * Carries one refresh-permission boolean given to the only constructor, so no instance exists
 * without an explicit value; the setter can flip it later.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 是否可以下拉刷新 事件总线
 */

public class CanRefreshPullToRefresh {

    private boolean canRefresh;

    public CanRefreshPullToRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }
}
