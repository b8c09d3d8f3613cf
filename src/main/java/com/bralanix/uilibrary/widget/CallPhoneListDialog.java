/*
 * Lets the user pick one of several shops to call: a centered window three quarters of the screen
 * wide shows a caller label above a vertical list of entries. The constructor copies the given
 * entities into the dialog's own list, and onCreate binds the views and hands that list to a
 * CallPhoneAdapter on the RecyclerView. The dialog is itself the adapter's item listener, so a tap
 * dials the tapped entry's number and closes. Cancel only dismisses. Attach and detach unbind and
 * rebind the views.
 */
package com.bralanix.uilibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.basecommonlibrary.util.CallPhoneUtil;
import com.bralanix.basecommonlibrary.util.DimensionUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.R2;
import com.bralanix.uilibrary.adapter.CallPhoneAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description:呼叫电话提示
 */
public class CallPhoneListDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R2.id.call_who_Tv)
    TextView callWhoTv;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    //数据
    private List<ShopEntity> shopEntityList = new ArrayList<>();
    private String callWho;//呼叫的角色

    /**
     * Created in initView, so it is null until the dialog has been created.
     */
    private CallPhoneAdapter callPhoneAdapter;

    /**
     * @param context    上下文
     * @param themeResId 主题
     */
    public CallPhoneListDialog(@NonNull Context context, @StyleRes int themeResId, List<ShopEntity> shopEntityList, String callWho) {
        super(context, themeResId);
        this.callWho = callWho;
        // Copies the entries into the dialog's own list, so later adds or removes on the caller's
        // list do not change the rows; a null argument makes addAll throw a NullPointerException.
        this.shopEntityList.clear();
        this.shopEntityList.addAll(shopEntityList);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list_call_phone);
        unbinder = ButterKnife.bind(this);

        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A 1080 px wide screen gives 1080 * 3 / 4 = 810 px.
            layoutParams.width = (DimensionUtil.getScreenWidth(getContext()) * 3) / 4;
            window.setAttributes(layoutParams);
        }
        initView();
    }


    private void initView() {
        callWhoTv.setText(callWho);

        // The adapter receives the same list object that onItemClick indexes, so a row position
        // maps straight to an entry in shopEntityList.
        callPhoneAdapter = new CallPhoneAdapter(R.layout.adapter_call_phone, shopEntityList);
        callPhoneAdapter.bindToRecyclerView(recyclerView);
        // The dialog implements the item-click interface, so taps on list rows arrive in
        // onItemClick below.
        callPhoneAdapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(callPhoneAdapter);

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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter, so it stays within shopEntityList as long as the
        // adapter's rows follow that list's order.
        CallPhoneUtil.callPhone(getContext(), shopEntityList.get(position).getPhoneNum());
        dismiss();
    }
}
