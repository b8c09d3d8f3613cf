/*
 * Shows each string of the list as a picture: BaseQuickAdapter inflates the given layout for each
 * row, and convert loads the string with Glide into that row's shop_img_iv.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.customermodule.R;

import java.util.List;

/**
 * One picture of the shop per item, for the horizontal strips on the shop info page.
 */
public class ShopImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public ShopImgAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView shopImgIv = helper.getView(R.id.shop_img_iv);
        // Each rebind starts a fresh load into the recycled ImageView, replacing any earlier one.
        Glide.with(context).load(item).into(shopImgIv);
    }
}
