/*
 * Shows a full-width action sheet anchored to the bottom of the screen, with a title, several
 * optional rows that callers turn on by passing a click listener for each, and a cancel entry that
 * dismisses it. onCreate inflates the layout, binds the annotated fields through ButterKnife and
 * sizes and positions the window, while show() clears the window background first. Every setter
 * works on the bound views, so it needs the dialog created and still attached. The attach and
 * detach callbacks unbind the views when the window goes away and bind them again when it returns,
 * so one instance can be shown repeatedly.
 */
package com.bralanix.uilibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralanix.basecommonlibrary.util.DimensionUtil;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.R2;

/**
 * description: 底部自定义 Dialog
 */
public class BottomCustomDialog extends Dialog {


    @BindView(R2.id.rename_ll)
    LinearLayout renameLl;
    @BindView(R2.id.upload_to_case_ll)
    LinearLayout uploadToCaseLl;
    @BindView(R2.id.share_to_wx_ll)
    LinearLayout shareToWXLl;
    @BindView(R2.id.use_other_app_open_ll)
    LinearLayout useOtherAppOpenLl;
    @BindView(R2.id.use_other_app_open_tv)
    TextView useOtherAppOpenTv;
    @BindView(R2.id.delete_tv)
    TextView deleteTv;
    @BindView(R2.id.dialog_title_Tv)
    TextView dialogTitleTv;

    /**
     * Set in onCreate once the layout is bound and again on each re-attach; it is null if the dialog
     * is never shown or after it has been unbound on detach, so detaching checks it before unbinding.
     */
    private Unbinder unbinder;
    /**
     * Held only to resolve string resources in setDialogTitleTv(int); every constructor sets it.
     */
    private Context context;

    /**
     * @param context 上下文
     */
    public BottomCustomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param context    上下文
     * @param themeResId 主题
     */
    public BottomCustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected BottomCustomDialog(@NonNull Context context, boolean cancelable, @NonNull OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The transparent background is set before super.show(), so the window is already see-through
     * when it is first created, attached and drawn.
     */
    @Override
    public void show() {
        //是对话框背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_custom);
        // Binding has to follow setContentView, because the views are looked up in the window's
        // decor view and only exist once the layout is inflated.
        unbinder = ButterKnife.bind(this);


        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full screen width in pixels, so on a 1080 px wide screen the window is 1080 px wide with
        // no side margins.
        layoutParams.width = DimensionUtil.getScreenWidth(getContext());
        getWindow().setAttributes(layoutParams);

        getWindow().setGravity(Gravity.BOTTOM);
    }


    /**
     * Dismissing here detaches the window, and the detach callback below then unbinds the fields.
     */
    @OnClick(R2.id.cancel_tv)
    public void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Needs the bound field, so it throws a NullPointerException if called before the first show()
     * or after a detach.
     */
    public void setDialogTitleTv(String dialogTitle) {
        dialogTitleTv.setText(dialogTitle);
    }

    public void setDialogTitleTv(@StringRes int titleId) {
        // getText returns a CharSequence; toString drops any styling spans from the resource
        // before the text reaches the String overload.
        setDialogTitleTv(context.getResources().getText(titleId).toString());
    }

    /**
     * Each row setter makes its view visible and attaches the listener in one step; rows whose
     * setter is never called keep whatever visibility the layout gives them.
     */
    public void setRenameLlOnClick(View.OnClickListener clickListener) {
        renameLl.setVisibility(View.VISIBLE);
        renameLl.setOnClickListener(clickListener);
    }

    public void setUploadToCaseLlOnClick(View.OnClickListener clickListener) {
        uploadToCaseLl.setVisibility(View.VISIBLE);
        uploadToCaseLl.setOnClickListener(clickListener);
    }

    public void setShareToWXLlOnClick(View.OnClickListener clickListener) {
        shareToWXLl.setVisibility(View.VISIBLE);
        shareToWXLl.setOnClickListener(clickListener);
    }

    public void setUseOtherAppOpenLlOnClick(View.OnClickListener clickListener) {
        useOtherAppOpenLl.setVisibility(View.VISIBLE);
        useOtherAppOpenLl.setOnClickListener(clickListener);
    }

    public void setUseOtherAppOpenTvOnClick(View.OnClickListener clickListener) {
        useOtherAppOpenTv.setVisibility(View.VISIBLE);
        useOtherAppOpenTv.setOnClickListener(clickListener);
    }

    public void setDeleteTvOnClick(View.OnClickListener clickListener){
        deleteTv.setVisibility(View.VISIBLE);
        deleteTv.setOnClickListener(clickListener);
    }

    /**
     * After unbind the bound fields are null, so the setters must not be called on this instance
     * after it has left the window until it is shown again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first show onCreate has already bound the views before the window attaches, so
        // this branch only rebinds after an earlier detach cleared the unbinder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and the reset matter because unbinding the same binding a second time
        // throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
