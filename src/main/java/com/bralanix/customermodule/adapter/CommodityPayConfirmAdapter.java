/*
 * Lists an order's commodities on the payment-confirmation screen with icon, name, quantity, line
 * total and spec description. The line total is buyNum times the unit price. When discountPrice is
 * positive, the discounted total is the main price and the undiscounted total is shown beside it.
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

public class CommodityPayConfirmAdapter extends BaseQuickAdapter<CommodityEntity, BaseViewHolder> {
    private Context context;

    public CommodityPayConfirmAdapter(Context context, int layoutResId, @Nullable List<CommodityEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityEntity item) {

        ImageView commodityIconIv = helper.getView(R.id.commodity_icon_iv);
        Glide.with(context).load(item.getIconUrl()).into(commodityIconIv);

        helper.setText(R.id.commodity_name_tv, item.getName());

        helper.setText(R.id.buy_num_tv, "X " + item.getBuyNum());
        TextView previousPriceTv = helper.getView(R.id.previous_price_tv);
        if (item.getDiscountPrice() > 0) {
            previousPriceTv.setVisibility(View.VISIBLE);
            // For example, buyNum 3 and discountPrice 250 give 750, which is converted for
            // display. The previous price is buyNum times the full price, computed the same way.
            int commodityPrice = item.getBuyNum() * item.getDiscountPrice();
            helper.setText(R.id.commodity_price_tv, "¥ " + PennyToYuanUtil.pennyToYuan(commodityPrice));
            previousPriceTv.setText("¥" + PennyToYuanUtil.pennyToYuan(item.getBuyNum() * item.getPrice()));
        } else {
            previousPriceTv.setVisibility(View.GONE);
            int commodityPrice = item.getBuyNum() * item.getPrice();
            helper.setText(R.id.commodity_price_tv, "¥ " + PennyToYuanUtil.pennyToYuan(commodityPrice));
        }

        TextView specDesTv = helper.getView(R.id.spe_des_tv);
        if (StringUtil.isNotEmpty(item.getSpecDesc())) {
            specDesTv.setVisibility(View.VISIBLE);
            specDesTv.setText(item.getSpecDesc());
        } else {
            // INVISIBLE, not GONE, keeps the view's space, so rows with and without a spec
            // description keep the same layout.
            specDesTv.setVisibility(View.INVISIBLE);
        }


    }
}
