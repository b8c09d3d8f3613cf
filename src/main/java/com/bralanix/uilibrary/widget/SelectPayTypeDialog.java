/*
 * Shows a full-width dialog pinned to the bottom of the screen with two payment rows. The payType
 * passed to the constructor decides which row shows the select icon. Tapping a row reports its
 * code to the subclass's onSelect and then dismisses. ButterKnife wires the views and clicks in
 * onCreate, after the content view is set, and the bindings are released when the window detaches.
 */
package com.bralanix.uilibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.R2;

public abstract class SelectPayTypeDialog extends Dialog {

    @BindView(R2.id.weixin_iv)
    ImageView weiXinSelectIv;
    @BindView(R2.id.zhifubao_iv)
    ImageView zhifubaoSelectIv;
    private Unbinder unbinder;
    /**
     * Uses the codes listed at onSelect. Any value other than 1, including the default 0, marks
     * the zhifubao row as selected in initView.
     */
    private int payType = 0;

    public SelectPayTypeDialog(@NonNull Context context, int themeResId, int payType) {
        super(context, themeResId);
        this.payType = payType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pay_type);
        // Must follow setContentView, because the binding looks the annotated ids up in the layout
        // just set.
        unbinder = ButterKnife.bind(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        // Back presses and outside taps cannot close the dialog, so it closes only through the
        // close icon or a row choice.
        setCancelable(false);
        initView();
    }

    private void initView() {
        if (payType == 1) {
            weiXinSelectIv.setImageResource(R.mipmap.select);
            zhifubaoSelectIv.setImageResource(R.mipmap.unselect);
        } else {
            weiXinSelectIv.setImageResource(R.mipmap.unselect);
            zhifubaoSelectIv.setImageResource(R.mipmap.select);
        }
    }


    @OnClick({R2.id.close_iv})
    public void onCloseClick(View view) {
        dismiss();
    }

    @OnClick({R2.id.zhifubao_rl})
    public void onZhiFuBaoSelect(View view) {
        // onSelect runs before dismiss, so the subclass gets the choice while the dialog is still
        // showing.
        onSelect(2);
        dismiss();
    }

    @OnClick({R2.id.weixin_rl})
    public void onWeiXinClick(View view) {
        onSelect(1);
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
        // Clears the bound fields and click listeners and then dismisses, so the click handlers no
        // longer fire.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
            dismiss();
        }
    }

    //1为微信，2为支付宝
    public abstract void onSelect(int pay_type);
}
