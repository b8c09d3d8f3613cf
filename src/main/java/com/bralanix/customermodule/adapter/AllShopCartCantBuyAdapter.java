/*
 * Renders a shop in the cart that can't be bought. It shows a delete-select icon only in edit
 * mode, a read-only nested commodity list, and fee, cost and discount figures in yuan. setIsEdit
 * switches modes and rebinds every row.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.NoScrollLinearLayoutManager;

import java.util.List;

public class AllShopCartCantBuyAdapter extends BaseQuickAdapter<ShopEntity,BaseViewHolder> {
    /**
     * When false, the select icon is hidden entirely rather than showing a purchase selection.
     */
    private boolean isEdit = false;

    private Context context;
    public AllShopCartCantBuyAdapter(Context context,int layoutResId, @Nullable List<ShopEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        ImageView selectIv = helper.getView(R.id.select_iv);

        if (isEdit){
            selectIv.setVisibility(View.VISIBLE);
            if (item.isDeleteSelect()){
                selectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
            }else {
                selectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
            }
        }else {
            selectIv.setVisibility(View.GONE);
        }

        helper.setText(R.id.shop_name_tv,item.getShopName());

        RecyclerView recyclerView = helper.getView(R.id.commodity_recyclerview);

        // Commodities here use the order-detail adapter, so they have no per-item delete icons.
        // Deletion works at shop level through select_iv.
        OrderDetailCommodityAdapter adapter = new OrderDetailCommodityAdapter(R.layout.adapter_order_detail_commodity,item.getCommodityList(),context);

        adapter.bindToRecyclerView(recyclerView);

        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        helper.setText(R.id.packing_expense_tv, "¥ "+ PennyToYuanUtil.pennyToYuan(item.getPackingMoneyTotal()));
        helper.setText(R.id.start_money_tv, "¥ "+ PennyToYuanUtil.pennyToYuan(item.getStartDeliveryMoney()));

        TextView previousDeliveryMoneyTv = helper.getView(R.id.previous_delivery_money_tv);
        if (previousDeliveryMoneyTv != null){
            if (item.isNearBuy()){
                previousDeliveryMoneyTv.setVisibility(View.VISIBLE);
                previousDeliveryMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                // Only the scaled fee is shown: factor 0.5 on 600 gives 300, and cost = sum − 600
                // + 300. Discounts aren't subtracted here, and the result isn't clamped at zero.
                int deliveryAmount = (int) (SharedPreferenceUtil.getSystemEntity(context).getAddDeliveryDiscount() * item.getDeliveryMoney());
                helper.setText(R.id.delivery_money_tv, "¥ "+ PennyToYuanUtil.pennyToYuan(deliveryAmount));
                helper.setText(R.id.cost_tv, "¥ "+PennyToYuanUtil.pennyToYuan(item.getSum() - item.getDeliveryMoney()+deliveryAmount));

            }else {
                previousDeliveryMoneyTv.setVisibility(View.GONE);
                helper.setText(R.id.delivery_money_tv, "¥ "+ PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                helper.setText(R.id.cost_tv, "¥ "+PennyToYuanUtil.pennyToYuan(item.getSum()));
            }
        }
        helper.setText(R.id.discount_tv, "¥ "+ PennyToYuanUtil.pennyToYuan(item.getDiscountSumMoney()));
        // The host handles select_iv taps, typically by toggling deleteSelect and rebinding.
        helper.addOnClickListener(R.id.select_iv);

    }

    public void setIsEdit(boolean edit){
        isEdit = edit;
        notifyDataSetChanged();
    }
}
