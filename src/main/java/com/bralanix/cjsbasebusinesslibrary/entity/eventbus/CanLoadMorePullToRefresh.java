/*
 * Carries one boolean fixed by the only constructor, so every instance starts with an explicit
 * value that the setter may later change.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description:是否可以上拉加载更多
 */

public class CanLoadMorePullToRefresh {

    private boolean canLoadMore;

    public CanLoadMorePullToRefresh(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }
}
