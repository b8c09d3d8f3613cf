/*
 * Binds each ShopEntity into a shopping-cart shop card: a select marker, the shop name, a
 * non-scrolling list of its commodities, packing fee, delivery fee, cost and discount. The
 * delivery figures depend on isNearBuy and on the delivery type. For near-buy shops, one fee is
 * derived from a factor read through SharedPreferenceUtil.getSystemEntity. Taps on the select
 * marker go to the child-click listener that BaseQuickAdapter offers its owner.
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

public class ShopCartAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {
    private Context context;
    /**
     * Mode flag from the caller. With 0, the select marker appears only for near-buy shops in a
     * list of two or more; with any other value it is always shown.
     */
    private int fromWhere;

    public ShopCartAdapter(Context context, int layoutResId, @Nullable List<ShopEntity> data, int fromWhere) {
        super(layoutResId, data);
        this.context = context;
        this.fromWhere = fromWhere;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        ImageView bg = helper.getView(R.id.select_iv);
        if (fromWhere == 0) {
            if (this.getData().size() > 1) {
                if (item.isNearBuy()) {
                    bg.setVisibility(View.VISIBLE);
                    if (item.isSelect()) {
                        bg.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
                    } else {
                        bg.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
                    }
                } else {
                    bg.setVisibility(View.GONE);
                }
            } else {
                bg.setVisibility(View.GONE);
            }
        } else {
            bg.setVisibility(View.VISIBLE);
            if (item.isSelect()) {
                bg.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
            } else {
                bg.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
            }
        }
        helper.setText(R.id.shop_name_tv, item.getShopName());
        RecyclerView commodityRecycler = helper.getView(R.id.commodity_recyclerview);
        // A new commodity adapter and a non-scrolling layout manager are made on every bind.
        // Nested scrolling is turned off, so the inner list takes no part in nested scrolling with
        // its parent.
        OrderDetailCommodityAdapter commodityAdapter = new OrderDetailCommodityAdapter(R.layout.adapter_order_detail_commodity, item.getCommodityList(), context);
        commodityAdapter.bindToRecyclerView(commodityRecycler);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        commodityRecycler.setLayoutManager(manager);
        commodityRecycler.setAdapter(commodityAdapter);
        commodityRecycler.setNestedScrollingEnabled(false);
        helper.setText(R.id.packing_expense_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getPackingMoneyTotal()));
        TextView deliveryMoneyTv = helper.getView(R.id.previous_delivery_money_tv);
        // The layout may lack this view; without it, none of the delivery and cost texts are set.
        if (deliveryMoneyTv != null) {
            if (item.isNearBuy()) {
                // thirdDeliveryFee = (int)(factor × delivery money) − shop discount − platform
                // discount, floored at 0. Example: delivery money 800 with factor×800 = 400 and
                // discounts of 100 and 50 gives 250.
                int thirdDeliveryFee = (int) ((SharedPreferenceUtil.getSystemEntity(context).getAddDeliveryDiscount() * item.getDeliveryMoney())) - item.getDiscountDeliveryFee() - item.getPlatformDiscountDeliveryFee();
                thirdDeliveryFee = thirdDeliveryFee <= 0 ? 0 : thirdDeliveryFee;
                // If the two discounts cover the delivery money, the sum is shown unchanged.
                // Otherwise the delivery money inside the sum is replaced by the discounts plus
                // thirdDeliveryFee. With sum 3000 and the numbers above: 800 − 150 = 650 > 0, so
                // cost = 3000 − 800 + 100 + 50 + 250 = 2600.
                int cost = item.getDeliveryMoney() - item.getDiscountDeliveryFee() - item.getPlatformDiscountDeliveryFee() <= 0 ?
                        item.getSum() : (item.getSum() - item.getDeliveryMoney()) + item.getDiscountDeliveryFee() + item.getPlatformDiscountDeliveryFee() + thirdDeliveryFee;
                deliveryMoneyTv.setVisibility(View.VISIBLE);
                deliveryMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(thirdDeliveryFee));
                helper.setText(R.id.cost_tv, "¥ " + PennyToYuanUtil.pennyToYuan(cost));
            } else {
                // Type 1 subtracts both the shop and the platform delivery discounts; type 2
                // subtracts only the shop discount. In both, the result is floored at 0, the
                // original fee is shown only when a discount above zero applies, and the cost is
                // the sum as given. Any other type sets none of these views.
                if (item.getDeliveryType() == 1) {
                    if (item.getPlatformDiscountDeliveryFee() + item.getDiscountDeliveryFee() > 0) {
                        int delivery = item.getDeliveryMoney() - (item.getDiscountDeliveryFee() + item.getPlatformDiscountDeliveryFee());
                        delivery = delivery <= 0 ? 0 : delivery;
                        deliveryMoneyTv.setVisibility(View.VISIBLE);
                        deliveryMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                        helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(delivery));
                        helper.setText(R.id.cost_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getSum()));
                    } else {
                        deliveryMoneyTv.setVisibility(View.GONE);
                        helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                        helper.setText(R.id.cost_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getSum()));
                    }
                } else if (item.getDeliveryType() == 2) {
                    if (item.getDiscountDeliveryFee() > 0) {
                        int delivery = item.getDeliveryMoney() - item.getDiscountDeliveryFee();
                        delivery = delivery <= 0 ? 0 : delivery;
                        deliveryMoneyTv.setVisibility(View.VISIBLE);
                        deliveryMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                        helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(delivery));
                        helper.setText(R.id.cost_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getSum()));
                    } else {
                        deliveryMoneyTv.setVisibility(View.GONE);
                        helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                        helper.setText(R.id.cost_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getSum()));
                    }
                }
            }
        }
        helper.setText(R.id.discount_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDiscountSumMoney()));
        // Registers select_iv so its taps reach the adapter's child-click listener together with
        // the row position.
        helper.addOnClickListener(R.id.select_iv);
    }
}
