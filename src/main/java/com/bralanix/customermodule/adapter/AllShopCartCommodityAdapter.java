/*
 * Binds one cart commodity row: a delete-pick icon shown only in edit mode, the product icon,
 * name, quantity, a line total that prefers the discount price, and the spec text. Taps on the
 * delete icon go to the parent shop adapter's child-click listener.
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

public class AllShopCartCommodityAdapter extends BaseQuickAdapter<CommodityEntity,BaseViewHolder> {

    private boolean isEdit;
    private Context context;
    public AllShopCartCommodityAdapter(int layoutResId, @Nullable List<CommodityEntity> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityEntity item) {

        ImageView selectToDeleteIv = helper.getView(R.id.select_to_delete_iv);
        // Tagging with the commodity id lets the checks below match the icon to the item being
        // bound.
        selectToDeleteIv.setTag(item.getId());

        // Hidden icons keep whatever image they had last. It is reset on the next bind in edit
        // mode.
        if (isEdit){
            selectToDeleteIv.setVisibility(View.VISIBLE);
            if (item.isSelectToDelete()){
                if (item.getId().equalsIgnoreCase((String) selectToDeleteIv.getTag())){
                    selectToDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
                }

            }else {
                if (item.getId().equalsIgnoreCase((String) selectToDeleteIv.getTag())){
                    selectToDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
                }

            }
        }else {
            selectToDeleteIv.setVisibility(View.GONE);
        }

        ImageView iconIv = helper.getView(R.id.order_detail_commodity_icon_iv);
        Glide.with(context)
                .load(item.getIconUrl())
                .into(iconIv);
        helper.setText(R.id.order_detail_commodity_name_tv,item.getName());
        helper.setText(R.id.order_detail_commodity_num_tv, "X "+item.getBuyNum());

        TextView previousPriceTv = helper.getView(R.id.previous_price_tv);

        // A positive discount price wins. For example, 3 × 800 shows 24.00 with the struck price 3
        // × 1000 = 30.00. A zero or negative discount falls back to buyNum × price.
        if (item.getDiscountPrice() > 0){
            previousPriceTv.setVisibility(View.VISIBLE);
            int amount = item.getBuyNum() * item.getDiscountPrice();
            helper.setText(R.id.order_detail_commodity_price_tv, "¥ "+ PennyToYuanUtil.pennyToYuan(amount));
            previousPriceTv.setText("¥"+ PennyToYuanUtil.pennyToYuan(item.getBuyNum() * item.getPrice()));
        }else {
            previousPriceTv.setVisibility(View.GONE);
            int amount = item.getBuyNum() * item.getPrice();
            helper.setText(R.id.order_detail_commodity_price_tv, "¥ "+ PennyToYuanUtil.pennyToYuan(amount));
        }

        TextView specDesTv = helper.getView(R.id.spe_des_tv);

        // Spec parts arrive joined by "$". The regex escapes it, so "Large$Spicy" shows as "Large
        // + Spicy". INVISIBLE keeps the row height when there is no spec.
        if (StringUtil.isNotEmpty(item.getSpecDesc())){
            specDesTv.setVisibility(View.VISIBLE);
            specDesTv.setText(item.getSpecDesc().replaceAll("\\$"," + "));
        }else {
            specDesTv.setVisibility(View.INVISIBLE);
        }

        // Registered on every bind, but the icon is only visible, and so tappable, in edit mode.
        helper.addOnClickListener(R.id.select_to_delete_iv);
    }

    /**
     * Rebinds all commodity rows so the delete icons appear or disappear together.
     */
    public void setIsEdit(boolean edit){
        isEdit = edit;
        notifyDataSetChanged();
    }
}
