/*
 * Binds one shop section on an order detail screen: the shop name, a nested non-scrolling list of
 * its commodities, packing fee, cost, discount, and the contact and comment rows. Taps on the shop
 * name or on any commodity report the section's adapter position through GoToShopActivityIF. The
 * order state passed to the constructor applies to every section and decides whether the comment
 * row can appear.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.NoScrollLinearLayoutManager;

import java.util.List;

/**
 * @des 订单中的商家
 */
public class OrderShopAdapter extends BaseQuickAdapter<ShopEntity,BaseViewHolder>{

    private Context context;
    /**
     * Fixed at construction; changing it later needs a new adapter.
     */
    private int orderState;
    private GoToShopActivityIF goToShopActivityIF;

    public OrderShopAdapter(int layoutResId, @Nullable List<ShopEntity> data,int orderState, Context context , GoToShopActivityIF goToShopActivityIF) {
        super(layoutResId, data);
        this.context = context;
        this.orderState = orderState;
        this.goToShopActivityIF = goToShopActivityIF;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        // Captured at bind time, so both listeners below report the position this row had when it
        // was bound.
        final int currentShopPosition = helper.getAdapterPosition();
        TextView shopNameTv = helper.getView(R.id.shop_name_tv);
        shopNameTv.setTag(item.getId());
        shopNameTv.setText(item.getShopName());
        if (item.getId().equalsIgnoreCase((String)shopNameTv.getTag())){
            shopNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToShopActivityIF.goToShopActivity(currentShopPosition);
                }
            });
        }
        RecyclerView commodityRecyclerView = helper.getView(R.id.commodity_recyclerview);

        // A new inner adapter is made on every bind. A tap on any commodity line reports the same
        // shop position as a tap on the name.
        OrderDetailCommodityAdapter orderDetailCommodityAdapter = new OrderDetailCommodityAdapter(R.layout.adapter_order_detail_commodity,item.getCommodityList(), context);
        orderDetailCommodityAdapter.bindToRecyclerView(commodityRecyclerView);
        orderDetailCommodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                goToShopActivityIF.goToShopActivity(currentShopPosition);
            }
        });
        // Scrolling is turned off, both in the layout manager and for nested scrolling, so the
        // commodity list scrolls with the outer screen instead of inside it.
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        commodityRecyclerView.setLayoutManager(layoutManager);
        commodityRecyclerView.setAdapter(orderDetailCommodityAdapter);
        commodityRecyclerView.setNestedScrollingEnabled(false);

        helper.setText(R.id.packing_expense_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getPackingMoneyTotal()));
        // Cost is the commodity total plus packing minus the discount: 3000 + 200 − 500 gives
        // 2700.
        int cost = item.getCommoditySumPrice() + item.getPackingMoneyTotal() - item.getDiscountSumMoney();
        helper.setText(R.id.cost_tv, "¥ " + PennyToYuanUtil.pennyToYuan(cost));
        helper.setText(R.id.discount_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDiscountSumMoney()));

        // Contact and comment taps go to the outer adapter's child-click listener, not through
        // GoToShopActivityIF.
        helper.addOnClickListener(R.id.contact_shop_rl);

        RelativeLayout commentShopRl = helper.getView(R.id.comment_shop_rl);
        // The comment row shows only when the order is FINISH and this shop's hasComment is 0.
        // Every other case hides it, which also resets recycled rows.
        if (orderState == OrderEntity.FINISH) {
            if (item.getHasComment() == 0) {
                commentShopRl.setVisibility(View.VISIBLE);
            } else {
                commentShopRl.setVisibility(View.GONE);
            }
        } else {
            commentShopRl.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.comment_shop_rl);
    }

    /**
     * Implemented by the screen that owns the adapter; it receives the adapter position of the
     * shop section that was tapped.
     */
    public interface GoToShopActivityIF{
        void goToShopActivity(int position);
    }
}
