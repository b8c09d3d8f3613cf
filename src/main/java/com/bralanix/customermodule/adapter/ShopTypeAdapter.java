/*
 * Binds each ShopType to a category cell by setting its name text and loading its icon with Glide.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopType;
import com.bralanix.customermodule.R;

import java.util.List;

/**
 * 类描述：商铺分类Adapter
 */
public class ShopTypeAdapter extends BaseQuickAdapter<ShopType, BaseViewHolder> {

    private Context context;

    /**
     * The arguments come in a different order than in ShopRecommendAdapter: layout, then data,
     * then context.
     */
    public ShopTypeAdapter(int layoutResId, @Nullable List<ShopType> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopType item) {
        helper.setText(R.id.commodity_name_tv, item.getName());
        ImageView commodityIconIv = helper.getView(R.id.commodity_icon_iv);
        // Only a non-empty icon beginning with "http" is loaded. For any other value the image
        // view's previous request is replaced by an empty load, so it shows no icon.
        if (StringUtil.isNotEmpty(item.getIcon()) && item.getIcon().startsWith("http")) {
            Glide.with(context).load(item.getIcon()).into(commodityIconIv);
        } else {
            Glide.with(context).load((String) null).into(commodityIconIv);
            commodityIconIv.setImageDrawable(null);
        }
    }
}
