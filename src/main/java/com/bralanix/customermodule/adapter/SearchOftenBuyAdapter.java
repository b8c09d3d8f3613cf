/*
 * Binds each ShopEntity to a small row: the shop name is set and Glide loads the shop icon into
 * the image view.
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

public class SearchOftenBuyAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {
    private Context context;

    /**
     * Unlike SearchCommodityAdapter, this constructor takes the context last. The context is held
     * only for Glide requests in convert.
     */
    public SearchOftenBuyAdapter(int layoutResId, @Nullable List<ShopEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        helper.setText(R.id.search_often_buy_shop_name_tv, item.getShopName());
        ImageView icon = (ImageView) helper.getView(R.id.search_often_buy_shop_icon_iv);
        Glide.with(context).load(item.getShopIcon()).into(icon);
    }
}
