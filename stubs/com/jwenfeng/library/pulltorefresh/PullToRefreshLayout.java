/*
 * Stand-in for the PullToRefreshLayout library (com.jwenfeng.library.pulltorefresh), which no
 * registry here serves: a layout around one scrolling child. Pulling down when the child is at its
 * top (and canRefresh) or up when it is at its end (and canLoadMore) moves the child; released
 * past the trigger distance it calls the listener's refresh() or loadMore() and stays there until
 * finishRefresh() / finishLoadMore(). The app sets the two private flags by reflection, so their
 * names are kept.
 */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    private static final int TRIGGER_DP = 60;

    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private BaseRefreshListener refreshListener;
    private final int touchSlop;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;
    private boolean working;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefresh() {
        reset();
    }

    public void finishLoadMore() {
        reset();
    }

    private void reset() {
        working = false;
        pulling = 0;
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (working || getChildCount() == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startPull(ev.getY() - downY);
        }
        return pulling != 0;
    }

    /** Starts a pull once the finger has moved past the slop towards an end the child is at. */
    private void startPull(float dy) {
        View target = getChildAt(0);
        if (dy > touchSlop && canRefresh && !target.canScrollVertically(-1)) {
            pulling = 1;
        } else if (dy < -touchSlop && canLoadMore && !target.canScrollVertically(1)) {
            pulling = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (working || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    startPull(event.getY() - downY);
                }
                getChildAt(0).setTranslationY(offset(event));
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling != 0 && refreshListener != null
                        && Math.abs(offset(event)) >= TRIGGER_DP * getResources().getDisplayMetrics().density) {
                    working = true;
                    if (pulling > 0) {
                        refreshListener.refresh();
                    } else {
                        refreshListener.loadMore();
                    }
                } else {
                    reset();
                }
                return true;
            default:
                reset();
                return true;
        }
    }

    private float offset(MotionEvent event) {
        float offset = (event.getY() - downY) / 2;
        return pulling > 0 ? Math.max(0, offset) : pulling < 0 ? Math.min(0, offset) : 0;
    }
}
