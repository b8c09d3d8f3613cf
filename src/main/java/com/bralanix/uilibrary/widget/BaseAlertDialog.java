/*
 * A centered alert dialog whose title, message, two buttons and extra content views are set
 * through chained setters. The first show() runs onCreate, which installs the layout, binds the
 * view fields with ButterKnife, clears the window background and sets the width to three quarters
 * of the screen. Because the fields are bound only then, setters and addView must run after
 * show(), and getButton returns null before it. On detach the binding is released.
 */
package com.bralanix.uilibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bralanix.basecommonlibrary.util.DimensionUtil;
import com.bralanix.uilibrary.R;

/**
 * @describe 提示框基类
 */

public class BaseAlertDialog extends Dialog {
    /**
     * Bound from the dialog layout by ButterKnife; null before the first show() and again after
     * the dialog detaches from its window.
     */
    @BindView(R.id.dialog_title_tv)
    TextView titleTv;
    @BindView(R.id.dialog_message_tv)
    TextView messageTv;
    @BindView(R.id.dialog_negative_btn_fl)
    FrameLayout negativeBtnFl;
    @BindView(R.id.dialog_negative_btn_tv)
    TextView negativeBtnTv;
    @BindView(R.id.dialog_positive_btn_tv)
    TextView positiveBtnTv;
    @BindView(R.id.positive_and_negative_ll)
    LinearLayout positiveAndNegativeLl;
    @BindView(R.id.content_view_ll)
    LinearLayout contentViewLl;
    @BindView(R.id.line_view)
    View lineView;
    /**
     * Non-null only while the fields are bound; show() and onDetachedFromWindow check it to avoid
     * binding twice or unbinding twice.
     */
    private Unbinder unbinder;
    /**
     * Kept for resource lookups in the id-based setters.
     */
    private Context context;
    /**
     * Values accepted by getButton; any other value returns null.
     */
    public static final int BUTTON_POSITIVE = 0;
    public static final int BUTTON_NEGATIVE = 1;

    @Override
    public void show() {
        // The first super.show() runs onCreate, which binds; after that the null check only
        // rebinds once onDetachedFromWindow has cleared the binding.
        super.show();
        if (null == unbinder) unbinder = ButterKnife.bind(this);
    }

    /**
     * Every constructor only stores the context; none touches the views, since they exist only
     * after onCreate.
     */
    public BaseAlertDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BaseAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected BaseAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding, because the binder looks up the view ids in the
        // window's content.
        setContentView(R.layout.dialog_base_alert);
        unbinder = ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            // A transparent background removes the default dialog frame behind the layout.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
            // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080 * 3
            // / 4 = 810 px.
            lp.width = DimensionUtil.getScreenWidth(getContext()) * 3 / 4; //宽度设置为屏幕的四分之三
            dialogWindow.setAttributes(lp);
        }
    }

    public BaseAlertDialog setDialogTitle(@NonNull String text) {
        // Every setter makes its view visible and returns this, so calls chain after show().
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(text);
        return this;
    }

    /**
     * Resolves the id through the stored context; toString() drops any text styling.
     */
    public BaseAlertDialog setDialogTitle(@NonNull int text) {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(context.getResources().getText(text).toString());
        return this;
    }

    public BaseAlertDialog setTitleColor(int color) {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(color);
        return this;
    }

    public BaseAlertDialog setTitleColor(ColorStateList color) {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(color);
        return this;
    }

    public BaseAlertDialog setTitleGravity(int gravity) {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setGravity(gravity);
        return this;
    }

    public BaseAlertDialog setMessage(@NonNull String text) {
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setText(text);
        return this;
    }

    public BaseAlertDialog setMessage(@NonNull int text) {
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setText(context.getResources().getText(text).toString());
        return this;
    }

    public BaseAlertDialog setMessageColor(int color) {
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setTextColor(color);
        return this;
    }

    public BaseAlertDialog setMessageColor(ColorStateList color) {
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setTextColor(color);
        return this;
    }

    public BaseAlertDialog setMessageGravity(int gravity) {
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setGravity(gravity);
        return this;
    }

    public BaseAlertDialog setPositiveButton(@NonNull String text, @NonNull View.OnClickListener listener) {
        // Setting either button also shows the row that holds both buttons.
        positiveAndNegativeLl.setVisibility(View.VISIBLE);
        positiveBtnTv.setVisibility(View.VISIBLE);
        positiveBtnTv.setText(text);
        positiveBtnTv.setOnClickListener(listener);
        return this;
    }

    public BaseAlertDialog setPositiveButton(@NonNull int text, @NonNull View.OnClickListener listener) {
        positiveAndNegativeLl.setVisibility(View.VISIBLE);
        positiveBtnTv.setVisibility(View.VISIBLE);
        positiveBtnTv.setText(context.getResources().getText(text).toString());
        positiveBtnTv.setOnClickListener(listener);
        return this;
    }

    /**
     * Color setters also reveal the button, so coloring a button shows it even if its text and
     * listener were never set.
     */
    public BaseAlertDialog setPositiveButtonColor(int color) {
        positiveAndNegativeLl.setVisibility(View.VISIBLE);
        positiveBtnTv.setVisibility(View.VISIBLE);
        positiveBtnTv.setTextColor(color);
        return this;
    }

    public BaseAlertDialog setPositiveButtonColor(ColorStateList color) {
        positiveAndNegativeLl.setVisibility(View.VISIBLE);
        positiveBtnTv.setVisibility(View.VISIBLE);
        positiveBtnTv.setTextColor(color);
        return this;
    }

    /**
     * @param listener 按钮点击监听事件,如果为null，默认点击后dismiss
     */
    public BaseAlertDialog setNegativeButton(@NonNull String text, View.OnClickListener listener) {
        positiveAndNegativeLl.setVisibility(View.VISIBLE);
        negativeBtnFl.setVisibility(View.VISIBLE);
        negativeBtnTv.setText(text);
        // With no listener the button still closes the dialog instead of doing nothing.
        if (listener == null) {
            negativeBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            negativeBtnTv.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * @param listener 按钮点击监听事件,如果为null，默认点击后dismiss
     */
    public BaseAlertDialog setNegativeButton(@NonNull int text, View.OnClickListener listener) {
        positiveAndNegativeLl.setVisibility(View.VISIBLE);
        negativeBtnFl.setVisibility(View.VISIBLE);
        negativeBtnTv.setText(context.getResources().getText(text).toString());
        if (listener == null) {
            negativeBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            negativeBtnTv.setOnClickListener(listener);
        }
        return this;
    }

    public BaseAlertDialog setNegativeButtonColor(int color) {
        positiveAndNegativeLl.setVisibility(View.VISIBLE);
        negativeBtnFl.setVisibility(View.VISIBLE);
        negativeBtnTv.setTextColor(color);
        return this;
    }

    public BaseAlertDialog setNegativeButtonColor(ColorStateList color) {
        positiveAndNegativeLl.setVisibility(View.VISIBLE);
        negativeBtnFl.setVisibility(View.VISIBLE);
        negativeBtnTv.setTextColor(color);
        return this;
    }

    public BaseAlertDialog addView(View view) {
        // Inserts the view just above lineView, so added views stack in call order ahead of it; if
        // lineView were not a child, the index -1 would append at the end.
        int index = contentViewLl.indexOfChild(lineView);
        contentViewLl.addView(view, index);
        return this;
    }

    public TextView getButton(int whichButton) {
        // Returns the text view of the chosen button, or null for any other value.
        if (whichButton == BUTTON_POSITIVE) {
            return positiveBtnTv;
        } else if (whichButton == BUTTON_NEGATIVE) {
            return negativeBtnTv;
        } else {
            return null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this the bound fields are null until the next show() binds them again.
        if (null != unbinder) {
            // Clearing unbinder stops a second detach from calling unbind again, which would
            // throw.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
