/*
 * Carries a single int position given at construction; nothing checks its range, so negative or
 * out-of-bounds positions reach whoever reads it.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 更新评论 事件总线
 */

public class FinishComment {

    private int notifyPosition;

    public FinishComment(int notifyPosition) {
        this.notifyPosition = notifyPosition;
    }

    public int getNotifyPosition() {
        return notifyPosition;
    }

    public void setNotifyPosition(int notifyPosition) {
        this.notifyPosition = notifyPosition;
    }
}
