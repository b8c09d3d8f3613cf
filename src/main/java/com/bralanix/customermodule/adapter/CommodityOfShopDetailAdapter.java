/*
 * Renders a shop menu as a sectioned list: header rows show the category name, and item rows show
 * one commodity's picture, name, monthly sales, price, pack fee and buying controls. Two flags
 * choose the controls. A sold-out item shows only its sold-out label, an item without specs gets
 * add and reduce buttons with a count, and an item with specs gets a select-spec button with its
 * own count. Each branch sets the visibility of every control, so a recycled row keeps nothing
 * from the previous item.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommoditySection;
import com.bralanix.customermodule.R;

import java.util.List;

public class CommodityOfShopDetailAdapter extends BaseSectionQuickAdapter<CommoditySection, BaseViewHolder> {
    private Context context;

    public CommodityOfShopDetailAdapter(Context context, int layoutResId, int sectionHeadResId, List<CommoditySection> data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommoditySection item) {
        helper.setText(R.id.category_name_tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommoditySection item) {
        ImageView commodityImageIv = helper.getView(R.id.commodity_image_iv);
        // The icon URL is used first and the image URL second, each only when it starts with
        // "http". Otherwise the view is cleared so a recycled row shows no stale picture.
        if (StringUtil.isNotEmpty(item.t.getIconUrl()) && item.t.getIconUrl().startsWith("http")) {
            Glide.with(context).load(item.t.getIconUrl()).into(commodityImageIv);
        } else if (StringUtil.isNotEmpty(item.t.getImageUrl()) && item.t.getImageUrl().startsWith("http")) {
            Glide.with(context).load(item.t.getImageUrl()).into(commodityImageIv);
        } else {
            Glide.with(context).clear(commodityImageIv);
            commodityImageIv.setImageDrawable(null);
        }
        helper.setText(R.id.commodity_name_tv, item.t.getName());
        helper.setText(R.id.sell_num_tv, "月售" + item.t.getSellNum());
        TextView previousPriceTv = helper.getView(R.id.previous_price_tv);
        TextView desQiTv = helper.getView(R.id.des_qi_tv);
        // desQiTv is shown only for items with specs, meaning any non-zero isSpec.
        if (item.t.getIsSpec() == 0) {
            desQiTv.setVisibility(View.GONE);
        } else {
            desQiTv.setVisibility(View.VISIBLE);
        }
        // Any positive discountPrice counts as a discount. For example, a discountPrice of 800 and
        // a price of 1000 put the converted 800 in the current-price view and the converted 1000
        // in the previous-price view. With no discount, the previous-price view is hidden.
        if (item.t.getDiscountPrice() > 0) {
            previousPriceTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.current_price_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.t.getDiscountPrice()));
            previousPriceTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.t.getPrice()));
        } else {
            previousPriceTv.setVisibility(View.GONE);
            helper.setText(R.id.current_price_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.t.getPrice()));
        }

        TextView buyNumTv = helper.getView(R.id.buy_num_tv);
        ImageView reduceCommodityIv = helper.getView(R.id.reduce_commodity_iv);
        ImageView addCommodityIv = helper.getView(R.id.add_commodity_iv);
        TextView sellOutTv = helper.getView(R.id.sell_out_tv);
        TextView selectSpecTv = helper.getView(R.id.select_spec_tv);
        TextView speCommodityBuyNumTv = helper.getView(R.id.spe_commodity_buy_num_tv);
        // An isSellOut of 0 means available. Any other value takes the sold-out branch, which
        // hides all five buying controls.
        if (item.t.getIsSellOut() == 0) {
            sellOutTv.setVisibility(View.GONE);
            if (item.t.getIsSpec() == 0) {
                selectSpecTv.setVisibility(View.GONE);
                speCommodityBuyNumTv.setVisibility(View.GONE);
                addCommodityIv.setVisibility(View.VISIBLE);
                // The count and the reduce button appear only when buyNum is positive. At zero the
                // text is also reset to "0" before the views are hidden.
                if (item.t.getBuyNum() > 0) {
                    buyNumTv.setVisibility(View.VISIBLE);
                    reduceCommodityIv.setVisibility(View.VISIBLE);
                    buyNumTv.setText(item.t.getBuyNum() + "");
                } else {
                    buyNumTv.setText("0");
                    buyNumTv.setVisibility(View.GONE);
                    reduceCommodityIv.setVisibility(View.GONE);
                }
            } else {
                addCommodityIv.setVisibility(View.GONE);
                buyNumTv.setVisibility(View.GONE);
                reduceCommodityIv.setVisibility(View.GONE);
                selectSpecTv.setVisibility(View.VISIBLE);
                // Items with specs use a separate count view, because their quantity is chosen
                // through the select-spec button, not the add and reduce buttons.
                if (item.t.getBuyNum() > 0) {
                    speCommodityBuyNumTv.setVisibility(View.VISIBLE);
                    speCommodityBuyNumTv.setText(item.t.getBuyNum() + "");
                } else {
                    speCommodityBuyNumTv.setText("0");
                    speCommodityBuyNumTv.setVisibility(View.GONE);
                }
            }
        } else {
            addCommodityIv.setVisibility(View.GONE);
            buyNumTv.setVisibility(View.GONE);
            reduceCommodityIv.setVisibility(View.GONE);
            selectSpecTv.setVisibility(View.GONE);
            speCommodityBuyNumTv.setVisibility(View.GONE);
            sellOutTv.setVisibility(View.VISIBLE);

        }
        TextView packFeeTv = helper.getView(R.id.packfee_tv);
        // The pack fee label appears only for a positive fee and is hidden at zero.
        if (item.t.getPackFee() > 0) {
            packFeeTv.setVisibility(View.VISIBLE);
            packFeeTv.setText("商品包装费¥" + PennyToYuanUtil.pennyToYuan(item.t.getPackFee()));
        } else {
            packFeeTv.setVisibility(View.GONE);
        }
        // The host's child-click listener receives taps on add, reduce and select-spec.
        helper.addOnClickListener(R.id.add_commodity_iv);
        helper.addOnClickListener(R.id.reduce_commodity_iv);
        helper.addOnClickListener(R.id.select_spec_tv);

    }
}
