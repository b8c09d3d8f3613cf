package com.bralanix.uilibrary.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralanix.uilibrary.R;
import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Pull-to-refresh header for SmartRefreshLayout with an arrow, a progress spinner and a status
 * text.
 */
public class MyHeaderView extends FrameLayout implements RefreshHeader {

    private TextView mHeaderText;//标题文本
    private ImageView mArrowView;//刷新箭头
    private ImageView mProgressView;//刷新动画视图
    private ProgressDrawable mProgressDrawable;

    public MyHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MyHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as parent, so the layout's root views are attached directly to
        // this FrameLayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_header_view, this);

        mHeaderText = inflate.findViewById(R.id.header_tv);
        mArrowView = inflate.findViewById(R.id.arrow_iv);
        mProgressView = inflate.findViewById(R.id.progress_iv);

        mProgressDrawable = new ProgressDrawable();
        // The drawable is kept so onStartAnimator and onFinish can start and stop the spinner.
        mProgressView.setImageDrawable(mProgressDrawable);
        RelativeLayout rl = inflate.findViewById(R.id.rl);

        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        // The shake animation starts once, when the view is built, not on each refresh.
        rl.startAnimation(shake);
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    /**
     * 获取真实视图（必须返回，不能为null）
     *
     * @return 视图
     */
    @NonNull
    @Override
    public View getView() {
        //真实的视图就是自己，不能返回null
        return this;
    }

    /**
     * 获取变换方式（必须指定一个：平移、拉伸、固定、全屏）
     *
     * @return 样式：平移、拉伸、固定、全屏
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        //指定为平移，不能null
        return SpinnerStyle.Translate;
    }

    /**
     * Returning false tells the refresh layout this header does not handle horizontal drag, so
     * onHorizontalDrag is not used.
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * 尺寸定义完成（可以开始绘制了）
     *
     * @param kernel       RefreshKernel 核心接口，没有很复杂的需求不建议处理这个方法
     * @param height       HeaderHeight or FooterHeight
     * @param extendHeight HeaderHeight or FooterHeight + DragHeight
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        //可以开始绘制了，这里可以获取到高度

    }

    /**
     * 拖动中
     *
     * @param isDragging   是否正在拖动
     * @param percent      拖动的百分比（值从0到maxDragHeight / headerHeight）
     * @param offset       拖动的偏移量
     * @param height       HeaderHeight or FooterHeight
     * @param extendHeight HeaderHeight or FooterHeight + DragHeight
     *                     建议：性能原因，建议offset达到HeaderHeight高度时percent再等于1
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        //开始拖动了（手指还没松开）

    }

    /**
     * 释放拖动（手指已经释放）
     *
     * @param layout       RefreshLayout
     * @param height       HeaderHeight or FooterHeight
     * @param extendHeight HeaderHeight or FooterHeight + DragHeight
     *                     建议：当拖动完成后，可以在这里等待刷新完成，直到调用onFinish时结束（否则会立即回弹）
     */
    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {
        //手指已经松开

    }

    /**
     * 开始动画（开始刷新或者开始加载动画）
     *
     * @param layout       RefreshLayout
     * @param height       HeaderHeight or FooterHeight
     * @param extendHeight HeaderHeight or FooterHeight + DragHeight
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        //开始刷新，开启动画
        mProgressDrawable.start();

    }

    /**
     * 动画结束
     *
     * @param layout  RefreshLayout
     * @param success 数据是否成功刷新或加载
     * @return 延迟时间（返回时间delay>0才有效）
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        //停止动画
        mProgressDrawable.stop();
        //结束动画延迟500毫秒，如果需要在刷新结束后做些处理在这里之后做就可以了。
        if (success) {
            // This text stays visible for the delay that onFinish returns.
            mHeaderText.setText("刷新完成");
        } else {
            mHeaderText.setText("刷新失败");
        }
        // The layout waits 500 ms after finishing before it springs back, so the result text can
        // be read.
        return 500;
    }

    /**
     * 刷新状态更改细节（RefreshLayout在各种状态将会调用此方法）
     *
     * @param layout   RefreshLayout
     * @param oldState 改变之前的状态
     * @param newState 改变之后的状态
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        //当前状态改变事件。
        switch (newState) {
            // None shares the pull-down branch, which resets the text, shows the arrow pointing
            // down and hides the spinner for the next pull.
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉开始刷新");
                mArrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                mArrowView.animate().rotation(0);
                break;
            // The arrow is hidden, not rotated back; the reset happens on the next None or
            // PullDownToRefresh state.
            case Refreshing:
                mHeaderText.setText("正在刷新...");
                mProgressView.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            // The arrow flips 180 degrees to point up while a release would trigger a refresh.
            case ReleaseToRefresh:
                mHeaderText.setText("释放立即刷新");
                mArrowView.animate().rotation(180);
                break;
        }
    }

    /**
     * 水平方向拖动
     *
     * @param percentX 拖动的百分比X （值从0到maxDragHeight / headerHeight）
     * @param offsetX  拖动的偏移量X
     * @param offsetMax 拖动的最大值X
     */
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
