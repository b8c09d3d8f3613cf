/*
 * Lists apps that resolved an intent. Each row shows the app's label and icon, both loaded through
 * the PackageManager passed to the constructor.
 */
package com.bralanix.uilibrary.adapter;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.uilibrary.R;

import java.util.List;

public class UseOtherAppAdapter extends BaseQuickAdapter<ResolveInfo,BaseViewHolder> {

    /**
     * Kept for every bind, because ResolveInfo needs a PackageManager to load both its label and
     * its icon.
     */
    private PackageManager packageManager;

    public UseOtherAppAdapter(@LayoutRes int layoutResId, @Nullable List<ResolveInfo> data, PackageManager packageManager) {
        super(layoutResId, data);
        this.packageManager = packageManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResolveInfo item) {
        helper.setText(R.id.app_name_des_tv,item.loadLabel(packageManager).toString());
        ImageView iconIv = helper.getView(R.id.app_icon_iv);
        iconIv.setImageDrawable(item.loadIcon(packageManager));
    }
}
