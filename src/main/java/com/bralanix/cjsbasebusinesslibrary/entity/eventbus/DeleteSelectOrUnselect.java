/*
 * Event with one flag: true selects all items marked for deletion, false clears them.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 全选或取消全选要删除的项
 */
public class DeleteSelectOrUnselect {

    private boolean select;

    public DeleteSelectOrUnselect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }
}
