/*
 * A FrameLayout that the user can drag vertically to dismiss. onInterceptTouchEvent takes the
 * gesture from children once vertical travel exceeds horizontal travel plus the touch slop.
 * onTouchEvent then fixes a direction and moves the layout by the finger's offset from the down
 * point, fading the optional background and reporting progress. On release it springs back if the
 * drag stayed within springBackFactor of the height. Otherwise it closes through layoutExitAnim,
 * or hands the decision to onStopDrag when transition animation is enabled. previousX/previousY
 * and direction are shared by both touch methods.
 */
package com.bralanix.uilibrary.photoalbum.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import static java.lang.Math.abs;

/**
 * 功能：可以上下滚动关闭的布局
 * 这是手势全屏返回的核心类，实现原理就是重写了onInterceptTouchEvent()和onTouchEvent()，
 * onInterceptTouchEvent()获取MotionEvent事件信息，当满足下面第一个if块时，
 * 该方法返回true，即拦截事件，然后被拦截的事件会调用onTouchEvent()
 * <p>
 * onTouchEvent()就是响应滑动时间的处理事件，通过getRawX()或getRawY()获取xy轴上手指移动的距离，
 * 然后调用setTranslationX或setTranslationY方法，移动View。
 * [注意这里直接使用MotionEvent.getX()获取到是xy轴的绝对值，一旦调用其setTranslationY，它的值就会改变]
 * <p>
 * 文件名：SlideCloseLayout
 */
public class SlideCloseLayout extends FrameLayout {

    /**
     * Raw screen coordinates of the last ACTION_DOWN. Every delta is measured from here, so the
     * translation follows the finger's total travel rather than per-move steps.
     */
    private int previousX;
    private int previousY;
    /**
     * Set on the first move whose horizontal and vertical deltas differ, and reset to NONE on up
     * or cancel; only UP_DOWN drags move the layout.
     */
    private Direction direction = Direction.NONE;
    /**
     * Its alpha goes from 255 at rest toward 0 as the vertical offset approaches the layout
     * height.
     */
    private Drawable mBackground;

    /**
     * Fraction of the height a drag must exceed to close on release. It defaults to 0, so any
     * nonzero vertical offset closes.
     */
    private float springBackFactor;

    //上下滑动时，是否同时左右移动
    private boolean enableTranslationX;

    //移动布局的关闭动画
    private boolean enableTransitionAnim;

    /**
     * While locked, both touch methods return false, so children receive every event and no drag
     * happens.
     */
    private boolean isLocked = false;

    //上下滚动的监听器
    private LayoutScrollListener mScrollListener;
    /**
     * Updated on every vertical move, with a zero delta counting as up. It decides whether
     * layoutExitAnim sends the layout off the top or the bottom.
     */
    private boolean isScrollingUp;

    private enum Direction {
        UP_DOWN,
        LEFT_RIGHT,
        NONE
    }

    public SlideCloseLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlideCloseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideCloseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //设置布局滚动监听器
    public void setLayoutScrollListener(LayoutScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    //启动/关闭布局动画
    public void enableTransitionAnim(boolean enableTransitionAnim) {
        this.enableTransitionAnim = enableTransitionAnim;
    }

    public Drawable getmBackground() {
        return mBackground;
    }

    public void setmBackground(Drawable mBackground) {
        this.mBackground = mBackground;
    }

    public void setSpringBackFactor(float springBackFactor) {
        this.springBackFactor = springBackFactor;
    }

    //是否可以在y轴上下移动的过程中左右移动
    public void enableTranslationX(boolean enableTranslationX) {
        this.enableTranslationX = enableTranslationX;
    }

    //设置渐变背景
    public void setGradualBackground(Drawable background) {
        // Assigns the same field as setmBackground.
        mBackground = background;
    }

    public void lock() {
        isLocked = true;
    }

    public void unLock() {
        isLocked = false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLocked) {
            return false;
        }

        // Raw coordinates are used because getX/getY are relative to this view and would shift as
        // the view is translated.
        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                previousX = x;
                previousY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaY = y - previousY;
                int deltaX = x - previousX;

                // Example with a slop of 16: deltaX -5 becomes 5, and deltaY 30 gives 21 < 30, so
                // the gesture is intercepted; deltaY 20 gives 21 < 20, which is false, so it is
                // not.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                //deltaX绝对值与touchSlop的和要小于deltaY的绝对值
                if (deltaX < 0) deltaX = -deltaX;
                // Returning true makes later events of this gesture go to onTouchEvent, and the
                // child that had them receives ACTION_CANCEL.
                if (touchSlop + deltaX < abs(deltaY)) {

                    //返回true的话，事件传递给后面的MotionEvent,也就是MotionEvent.ACTION_MOVE事件，
                    // 它会被层叠在后面的onTouchEvent()处理
                    return true;
                }
                break;

            default:
                break;
        }

        // Down events are never intercepted, so taps still reach the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        if (isLocked) {
            return false;
        }

        int y = (int) event.getRawY();
        int x = (int) event.getRawX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                previousX = x;
                previousY = y;
                // Claiming the down event ensures later moves arrive here when no child consumed
                // it.
                return true;

            case MotionEvent.ACTION_MOVE:

                //距离初始点的偏移量
                int deltaY = y - previousY;
                int deltaX = x - previousX;


                //如果方向是NONE
                if (direction == Direction.NONE) {

                    //如果 左右移动的距离 大于 上下移动的距离，方向就是LEFT_RIGHT
                    if (abs(deltaX) > abs(deltaY)) {
                        direction = Direction.LEFT_RIGHT;
                    }

                    //如果 左右移动的距离 小于 上下移动的距离，方向就是UP_DOWN
                    else if (abs(deltaX) < abs(deltaY)) {
                        direction = Direction.UP_DOWN;
                    }

                    //如果 左右移动的距离 等于 上下移动的距离，方向就是NONE
                    else {
                        direction = Direction.NONE;
                    }
                }

                //方向是UP_DOWN
                if (direction == Direction.UP_DOWN) {
                    if (mScrollListener != null) {
                        mScrollListener.hideHeaderAndFooter();
                    }
                    isScrollingUp = deltaY <= 0;

                    //移动View,通过移动像素
                    setTranslationY(deltaY);

                    //移动X轴
                    if (enableTranslationX) {
                        setTranslationX(deltaX);
                    }

                    //重新规划背景层透明度
                    if (mBackground != null) {

                        // The cast applies before the integer division. Example: height 2000 and
                        // deltaY 400 give 102000 / 2000 = 51, so the alpha becomes 204.
                        int alpha = (int) (255 * abs(deltaY * 1.0f)) / getHeight();

                        mBackground.setAlpha(255 - alpha);
                    }

                    if (mScrollListener != null) {
                        // The fraction is signed: negative while dragging up, positive while
                        // dragging down.
                        mScrollListener.onScroll(deltaY * 1.0f / getHeight());
                    }
                    return true;
                }
                // Horizontal or undecided moves fall through to return true, so they are consumed
                // without moving the layout.
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (direction == Direction.UP_DOWN) {

                    int height = getHeight();

                    //abs(getTranslationY()) 返回 这个坐标值的绝对值
                    if (abs(getTranslationY()) > height * springBackFactor) {
                        // With transition animation enabled, the layout stays at its offset and
                        // the listener gets the signed fraction to perform the close itself.
                        if (enableTransitionAnim) {
                            if (mScrollListener != null) {
                                mScrollListener.onStopDrag(getTranslationY() / getHeight());
                            }
                        } else {
                            layoutExitAnim(350, true);
                        }
                    } else {
                        // Below the threshold, the X and Y offsets animate back to 0 and the
                        // header and footer are shown again.
                        layoutRecoverAnim();
                        if (mScrollListener != null) {
                            mScrollListener.showHeaderAndFooter();
                        }
                    }

                    // Resetting here lets the next gesture choose its direction afresh.
                    direction = Direction.NONE;
                    return true;
                }
                direction = Direction.NONE;
                break;

            default:
                // Other actions, such as extra pointer events, are consumed without effect.
                return true;
        }

        return true;
    }

    /**
     * Animates translationY to one full height away over `delay` milliseconds. From the current
     * offset it moves up or down as isScrollingUp says; otherwise it moves from 0 downward. The
     * background alpha is updated on each frame, and onLayoutClosed is called when the animation
     * ends.
     */
    public void layoutExitAnim(long delay, boolean fromCurrent) {

        ObjectAnimator translationYAnim;

        if (fromCurrent) {
            translationYAnim = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), isScrollingUp ? -getHeight() : getHeight());
        } else {
            translationYAnim = ObjectAnimator.ofFloat(this, "translationY", 0f, getHeight());
        }

        //给ObjectAnimator添加动画监听器，实现Animator.AnimatorListener接口
        translationYAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                //在onAnimationEnd()方法调用Layout关闭的监听器
                if (mScrollListener != null) {
                    mScrollListener.onLayoutClosed();
                }
            }
        });

        //给ObjectAnimator添加动画更新监听器，实现ValueAnimator.AnimatorUpdateListener接口
        translationYAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                //这个mBackground就是布局背景图，之所以要重新设置alpha值，是因为Translation的同时，
                // 需要同步透明度
                if (mBackground != null) {
                    int alpha = (int) (255 * abs(getTranslationY() * 1.0f)) / getHeight();

                    mBackground.setAlpha(255 - alpha);
                }
            }
        });

        translationYAnim.setDuration(delay);

        //设置插值器
        translationYAnim.setInterpolator(new AccelerateDecelerateInterpolator());


        //动画启动
        translationYAnim.start();


    }

    /**
     * Runs two 200 ms animators together that return the Y and X offsets to 0. Both report
     * onScroll with the current Y fraction so the listener can follow the spring-back.
     */
    private void layoutRecoverAnim() {
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), 0f);
        translationYAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                //弹回的时候，需要重新通知mScrollListener，必须调用约定的方法
                if (mScrollListener != null) {
                    mScrollListener.onScroll(getTranslationY() * 1.0f / getHeight());
                }

                if (mBackground != null) {
                    int alpha = (int) (255 * abs(getTranslationY() * 1.0f)) / getHeight();

                    mBackground.setAlpha(255 - alpha);
                }
            }
        });
        translationYAnim.setDuration(200);
        translationYAnim.start();


        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), 0f);
        translationXAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                //弹回的时候，需要重新通知mScrollListener，必须调用约定的方法
                if (mScrollListener != null) {
                    mScrollListener.onScroll(getTranslationY() * 1.0f / getHeight());
                }
            }
        });
        translationXAnim.setDuration(200);
        translationXAnim.start();

    }

    /**
     * Empty implementations, so callers override only the callbacks they need.
     */
    public static abstract class LayoutScrollListenerAdapter implements LayoutScrollListener {

        @Override
        public void onScroll(float scrollPercent) {
        }

        @Override
        public void onLayoutClosed() {

        }

        @Override
        public void showHeaderAndFooter() {

        }

        @Override
        public void hideHeaderAndFooter() {

        }

        @Override
        public void onStopDrag(float scrollPercent) {

        }
    }

    //上下滚动的监听器
    public interface LayoutScrollListener {

        /**
         * 竖向滚动的回调
         *
         * @param scrollPercent 竖向滚动的像素 与 总高度的 比值
         */

        void onScroll(float scrollPercent);

        /**
         * Layout关闭的回调
         */
        void onLayoutClosed();

        /**
         * Called after a spring-back; hideHeaderAndFooter is called on every vertical move.
         */
        void showHeaderAndFooter();

        void hideHeaderAndFooter();

        /**
         * Receives translationY divided by height, negative when the drag went up; it is called
         * only when closing with transition animation enabled.
         */
        void onStopDrag(float scrollPercent);

    }
}
