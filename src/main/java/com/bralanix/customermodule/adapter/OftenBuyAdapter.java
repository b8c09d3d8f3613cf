/*
 * Shows a frequently bought shop as its name and icon, loading the icon through Glide with the
 * context passed in at construction.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.customermodule.R;

import java.util.List;

/**
 * @des 常买
 */
public class OftenBuyAdapter extends BaseQuickAdapter<ShopEntity,BaseViewHolder>{

    private Context context;

    public OftenBuyAdapter(int layoutResId, @Nullable List<ShopEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        helper.setText(R.id.often_buy_shop_name_tv, item.getShopName());
        ImageView shopIconIv = helper.getView(R.id.often_buy_shop_icon_iv);
        // Unlike the home page rows, the icon URL is passed to Glide as is, with no "http" check
        // or fallback to the background picture.
        Glide.with(context).load(item.getShopIcon()).into(shopIconIv);
    }

}
