/*
 * Shows a bottom-anchored, full-width dialog listing the ResolveInfo entries it is given, and
 * passes the tapped entry to the subclass's onActionClick. onCreate sets the layout, binds views
 * through ButterKnife, sizes the window and builds the adapter, and the cancel button dismisses.
 * Unlike the pay-type and reserve-time dialogs, it never calls setCancelable(false), so a back
 * press can also close it.
 */
package com.bralanix.uilibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.R2;
import com.bralanix.uilibrary.adapter.UseOtherAppAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class UseOtherAppDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R2.id.app_share_rv)
    RecyclerView appShareRecyclerView;
    @BindView(R2.id.use_other_dialog_cancel)
    Button cancelButton;
    private Unbinder unbind;
    private UseOtherAppAdapter useOtherAppAdapter;
    /**
     * Defaults to an empty list, and only the four-argument constructor replaces it. The other
     * constructors therefore show an empty list and leave packageManager null for the adapter.
     */
    private List<ResolveInfo> resolveInfoList = new ArrayList<>();
    private PackageManager packageManager;

    public UseOtherAppDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The list and package manager are handed to UseOtherAppAdapter in initView.
     */
    public UseOtherAppDialog(@NonNull Context context, int themeResId, List<ResolveInfo> resolveInfoList, PackageManager packageManager) {
        super(context, themeResId);
        this.resolveInfoList = resolveInfoList;
        this.packageManager = packageManager;
    }

    protected UseOtherAppDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_other_app);
        // Must follow setContentView, because the binding looks its ids up in this layout.
        unbind = ButterKnife.bind(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        LinearLayoutManager fullyLinearLayoutManager = new LinearLayoutManager(getContext());
        appShareRecyclerView.setLayoutManager(fullyLinearLayoutManager);
        // The adapter receives resolveInfoList, and onItemClick indexes that same list by
        // position, so its order must not change while the dialog is showing.
        useOtherAppAdapter = new UseOtherAppAdapter(R.layout.adapter_item_use_other_app_dialog, resolveInfoList, packageManager);
        useOtherAppAdapter.setOnItemClickListener(this);
        useOtherAppAdapter.bindToRecyclerView(appShareRecyclerView);
        appShareRecyclerView.setAdapter(useOtherAppAdapter);
    }

    @OnClick({R2.id.use_other_dialog_cancel})
    public void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position maps one-to-one onto resolveInfoList because the adapter was built
        // from it.
        onActionClick(resolveInfoList.get(position));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbind == null) {
            unbind = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unlike the other dialogs, this only releases the bindings and does not call dismiss.
        if (unbind != null) {
            unbind.unbind();
            unbind = null;
        }
    }

    public abstract void onActionClick(ResolveInfo resolveInfo);
}
