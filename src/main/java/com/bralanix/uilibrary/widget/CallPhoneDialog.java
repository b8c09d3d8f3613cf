/*
 * Asks the user to confirm a phone call in a centered window three quarters of the screen wide.
 * The constructor stores the number and a caller label, and onCreate binds the views and writes
 * both into them once. Tapping the number row dials through CallPhoneUtil and dismisses; cancel
 * only dismisses. Attach and detach unbind and rebind the views, as in the bottom dialog.
 */
package com.bralanix.uilibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralanix.basecommonlibrary.util.CallPhoneUtil;
import com.bralanix.basecommonlibrary.util.DimensionUtil;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.R2;

/**
 * description:呼叫电话提示
 */
public class CallPhoneDialog extends Dialog {

    @BindView(R2.id.call_who_Tv)
    TextView callWhoTv;
    @BindView(R2.id.phone_num_tv)
    TextView phoneNumTv;


    private Unbinder unbinder;
    /**
     * Used for both the shown text and the actual call, so what is displayed and what is dialed
     * always match.
     */
    private String phoneNum;
    private String callWho;//呼叫的角色

    /**
     * @param context  上下文
     * @param phoneNum 电话号码
     */
    public CallPhoneDialog(@NonNull Context context, String phoneNum, String callWho) {
        super(context);
        this.phoneNum = phoneNum;
        this.callWho = callWho;
    }

    /**
     * @param context    上下文
     * @param themeResId 主题
     * @param phoneNum   电话号码
     */
    public CallPhoneDialog(@NonNull Context context, @StyleRes int themeResId, String phoneNum, String callWho) {
        super(context, themeResId);
        this.phoneNum = phoneNum;
        this.callWho = callWho;
    }

    protected CallPhoneDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_phone);
        unbinder = ButterKnife.bind(this);

        // getWindow() may return null, so the sizing is skipped rather than failing in that case.
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Multiplying before dividing keeps precision: a 1082 px screen gives 3246 / 4 = 811
            // px, whereas dividing first would give 270 * 3 = 810 px.
            layoutParams.width = (DimensionUtil.getScreenWidth(getContext()) * 3) / 4;
            window.setAttributes(layoutParams);
        }
        // initView runs after bind, because it writes into the bound TextViews.
        initView();
    }

    private void initView() {
        callWhoTv.setText(callWho);
        // A fixed label is prepended only for display; the call in onCallPhoneClick uses the raw
        // phoneNum.
        phoneNumTv.setText("呼叫 " + phoneNum);
    }

    @OnClick(R2.id.phone_num_rl)
    public void onCallPhoneClick(View view) {
        // The call is started before dismiss, while getContext() still belongs to a showing
        // dialog.
        CallPhoneUtil.callPhone(getContext(), phoneNum);
        dismiss();
    }

    @OnClick(R2.id.cancel_tv)
    public void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
