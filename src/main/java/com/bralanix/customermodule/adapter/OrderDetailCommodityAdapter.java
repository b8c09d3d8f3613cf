/*
 * Binds one commodity line in an order's detail view: icon, name, quantity, line price, and the
 * spec text. Prices are the unit price times the quantity bought. When a discount price exists, it
 * becomes the main figure and the full price is shown beside it as the previous price.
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

public class OrderDetailCommodityAdapter extends BaseQuickAdapter<CommodityEntity, BaseViewHolder>{

    private Context context;

    public OrderDetailCommodityAdapter(int layoutResId, @Nullable List<CommodityEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityEntity item) {
        ImageView commodityIconIv = helper.getView(R.id.order_detail_commodity_icon_iv);
        Glide.with(context).load(item.getIconUrl()).into(commodityIconIv);
        helper.setText(R.id.order_detail_commodity_name_tv, item.getName());
        helper.setText(R.id.order_detail_commodity_num_tv, "X " + item.getBuyNum());
        TextView previousPriceTv = helper.getView(R.id.previous_price_tv);
        // Any positive discount price counts as discounted. For example, price 1500, discount 1200
        // and quantity 2 show 2400 as the main price and 3000 as the previous price; with discount
        // 0, only 3000 is shown.
        if (item.getDiscountPrice() > 0){
            previousPriceTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.order_detail_commodity_price_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDiscountPrice()*item.getBuyNum()));
            previousPriceTv.setText("¥" + PennyToYuanUtil.pennyToYuan(item.getPrice()*item.getBuyNum()));
        }else {
            previousPriceTv.setVisibility(View.GONE);
            helper.setText(R.id.order_detail_commodity_price_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getPrice()*item.getBuyNum()));
        }

        TextView specDesTv = helper.getView(R.id.spe_des_tv);
        if (StringUtil.isNotEmpty(item.getSpecDesc())){
            specDesTv.setVisibility(View.VISIBLE);
            String specDes = item.getSpecDesc();
            // "$" is escaped because replaceAll takes a regular expression, where a bare "$"
            // matches the end of the text. "Large$Spicy" becomes "Large + Spicy".
            specDes = specDes.replaceAll("\\$", " + ");
            specDesTv.setText(specDes);
        }else {
            // INVISIBLE rather than GONE keeps the line's height the same whether or not there is
            // spec text.
            specDesTv.setVisibility(View.INVISIBLE);
        }
    }
}
