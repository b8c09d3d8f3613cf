/*
 * Event with one flag: true starts the carousel, false stops it.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 轮播图开始或停止
 */
public class LoopImageIsStart {

    private boolean start;

    public LoopImageIsStart(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
