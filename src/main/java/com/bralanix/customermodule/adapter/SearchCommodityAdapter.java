/*
 * Binds each CommodityEntity into a search-result row. Glide loads the icon, the name is set, and
 * each price is passed through PennyToYuanUtil.pennyToYuan and prefixed with a yuan sign. A
 * discount price above zero becomes the current price, and the regular price goes into a second
 * view; otherwise that second view is hidden.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.customermodule.R;

import java.util.List;

public class SearchCommodityAdapter extends BaseQuickAdapter<CommodityEntity, BaseViewHolder> {
    /**
     * Used only as the context for Glide requests.
     */
    private Context context;

    public SearchCommodityAdapter(Context context, int layoutResId, @Nullable List<CommodityEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityEntity item) {
        ImageView commodityImg = (ImageView) helper.getView(R.id.commodity_icon_iv);
        // With no icon URL any earlier request on the view is dropped and the image is cleared, so
        // a recycled row does not keep the previous item's picture.
        if (StringUtil.isNotEmpty(item.getIconUrl())) {
            Glide.with(context).load(item.getIconUrl()).into(commodityImg);
        } else {
            Glide.with(context).load((String) null).into(commodityImg);
        }
        helper.setText(R.id.commodity_name_tv, item.getName());
        TextView oldPriceTv = helper.getView(R.id.previous_price_tv);
        // A discount price of zero or less counts as no discount. The second price view is set
        // VISIBLE or GONE on every bind, so a reused row never keeps the previous item's state.
        if (item.getDiscountPrice() > 0) {
            oldPriceTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.current_price_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDiscountPrice()));
            oldPriceTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getPrice()));
        } else {
            oldPriceTv.setVisibility(View.GONE);
            helper.setText(R.id.current_price_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getPrice()));
        }
    }
}
