/*
 * Reports touch activity on the default EventBus as LoopImageIsStart messages. It sends false
 * while a finger is down or moving and true once the gesture ends, and the pager's own swiping
 * still runs through the superclass.
 */
package com.bralanix.uilibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LoopImageIsStart;

import org.greenrobot.eventbus.EventBus;

public class LoopImageViewPager extends ViewPager {

    private boolean isStart;

    public LoopImageViewPager(@NonNull Context context) {
        super(context);
    }

    public LoopImageViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                isStart = false;
                EventBus.getDefault().post(new LoopImageIsStart(isStart));
                break;
            case MotionEvent.ACTION_MOVE:
                // Every move event posts again, so subscribers receive many repeated false
                // messages during one drag.
                isStart = false;
                EventBus.getDefault().post(new LoopImageIsStart(isStart));
                break;
            // Release reports true, and so does a gesture a parent takes over (ACTION_CANCEL), so
            // the loop resumes either way.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isStart = true;
                EventBus.getDefault().post(new LoopImageIsStart(isStart));
                break;
        }
        // Posting never consumes the event, so paging behaves as it does in a plain ViewPager.
        return super.onTouchEvent(event);
    }
}
