/*
 * Binds one commodity thumbnail in an order row: the name and an image chosen from the icon URL,
 * then the image URL.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.customermodule.R;

import java.util.List;

/**
 * @des 订单中的商品
 */
public class OrderCommodityAdapter extends BaseQuickAdapter<CommodityEntity,BaseViewHolder>{

    private Context context;

    public OrderCommodityAdapter(int layoutResId, @Nullable List<CommodityEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityEntity item) {
        helper.setText(R.id.commodity_name_tv, item.getName());
        ImageView commodityIconIv = helper.getView(R.id.commodity_icon_iv);
        // Each URL is used only if non-empty and starting with "http". When neither qualifies, the
        // pending Glide load is cancelled and the drawable set to null, so a recycled cell does
        // not show another commodity's picture.
        if (StringUtil.isNotEmpty(item.getIconUrl()) && item.getIconUrl().startsWith("http")){
            Glide.with(context).load(item.getIconUrl()).into(commodityIconIv);
        }else {
            if (StringUtil.isNotEmpty(item.getImageUrl()) && item.getImageUrl().startsWith("http")) {
                Glide.with(context).load(item.getImageUrl()).into(commodityIconIv);
            } else {
                Glide.with(context).clear(commodityIconIv);
                commodityIconIv.setImageDrawable(null);
            }
        }
    }
}
