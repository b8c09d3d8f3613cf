/*
 * Binds one row in the order list: the shop image and names, a state label, action buttons, total
 * price, item count, date, and a horizontal strip of commodities. Everything shown about shops
 * comes from the first entry of the order's shop list; later shops count only toward the "等N家商家"
 * text. Because rows are recycled, every view is reset on each bind. This covers image clearing,
 * button visibility, and the nested adapter being replaced or set to null. A touch listener on the
 * nested strip turns short taps into clicks on the whole row.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.DateUtil;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.customermodule.R;

import java.util.Date;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    private Context context;
    /**
     * One field shared by the touch listeners of all rows. It works because a single touch
     * sequence runs at a time, from its down event to its up event.
     */
    float downX = 0;

    public OrderAdapter(int layoutResId, @Nullable List<OrderEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderEntity item) {
        ImageView shopIconIv = helper.getView(R.id.shop_icon_iv);
        List<ShopEntity> list = item.getOrderShopList();
        // Uses the same image fallback as the home page: first shop's icon, then its background
        // picture, each only when it starts with "http"; otherwise the image is cleared.
        if (list.size() > 0) {
            if (StringUtil.isNotEmpty(list.get(0).getShopIcon()) && list.get(0).getShopIcon().startsWith("http")) {
                Glide.with(context).load(list.get(0).getShopIcon()).into(shopIconIv);
            }else {
                if (StringUtil.isNotEmpty(list.get(0).getShopBgPic()) && list.get(0).getShopBgPic().startsWith("http")) {
                    Glide.with(context).load(list.get(0).getShopBgPic()).into(shopIconIv);
                } else {
                    Glide.with(context).clear(shopIconIv);
                    shopIconIv.setImageDrawable(null);
                }
            }
        } else {
            Glide.with(context).clear(shopIconIv);
            shopIconIv.setImageDrawable(null);
        }
        // Several shops are shown as the first name plus a count; an empty list clears the
        // recycled name text.
        if (list.size() > 0) {
            if (list.size() == 1) {
                helper.setText(R.id.shops_name_tv, list.get(0).getShopName());
            } else {
                helper.setText(R.id.shops_name_tv, list.get(0).getShopName() + "等" + list.size() + "家商家");
            }
        } else {
            helper.setText(R.id.shops_name_tv, "");
        }
        int orderState = item.getState();
        TextView orderStateTv = helper.getView(R.id.order_state_tv);
        TextView contactShopTv = helper.getView(R.id.contact_shop_tv);
        // Both buttons are reset before the switch, since a recycled row may have had a different
        // state. Only ORDER_SUBMIT shows the pay button, and only WAITING_ALLOCATION hides the
        // contact button.
        contactShopTv.setVisibility(View.VISIBLE);
        helper.addOnClickListener(R.id.contact_shop_tv);
        TextView payTv = helper.getView(R.id.pay_tv);
        payTv.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.pay_tv);
        switch (orderState) {
            case OrderEntity.SHOP_TAKE_ORDER:
                orderStateTv.setText("商家已接单");
                break;
            case OrderEntity.TAKE_COMMODITY:
                orderStateTv.setText("骑手取货中");
                break;
            case OrderEntity.DELIVERING:
                orderStateTv.setText("配送中");
                break;
            case OrderEntity.FINISH:
                orderStateTv.setText("已完成");
                break;
            case OrderEntity.ABNORMAL:
                orderStateTv.setText("订单异常");
                break;
            case OrderEntity.CANCEL:
                orderStateTv.setText("已取消");
                break;
            case OrderEntity.ORDER_SUBMIT:
                orderStateTv.setText("订单待付款");
                payTv.setVisibility(View.VISIBLE);
                break;
            case OrderEntity.PART_TAKE_ORDER:
                orderStateTv.setText("部分商家接单");
                break;
            case OrderEntity.PAY:
                orderStateTv.setText("等待商家接单");
                break;
            case OrderEntity.CLOSE:
                orderStateTv.setText("订单已关闭");
                break;
            case OrderEntity.WAITING_ALLOCATION:
                orderStateTv.setText("等待骑手接单");
                contactShopTv.setVisibility(View.GONE);
                break;

        }
        helper.setText(R.id.order_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getSumPrice()));
        helper.setText(R.id.order_num_tv, "共" + item.getCommodityNum() + "件");
        // getOrderDate is treated as epoch milliseconds for java.util.Date.
        helper.setText(R.id.order_date_tv, DateUtil.formatToOredrDate(new Date(item.getOrderDate())));
        RecyclerView orderRecycler = helper.getView(R.id.order_commodity_recyclerview);
        if (list.size() > 0) {
            // A new adapter is built on every bind and holds only the first shop's commodities,
            // laid out horizontally.
            OrderCommodityAdapter orderCommodityAdapter = new OrderCommodityAdapter(R.layout.adapter_order_commodity, list.get(0).getCommodityList(), context);
            orderCommodityAdapter.bindToRecyclerView(orderRecycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            orderRecycler.setLayoutManager(layoutManager);
            orderRecycler.setAdapter(orderCommodityAdapter);
        } else {
            // Removes any adapter left on the recycled row, so no commodities from another order
            // show.
            orderRecycler.setAdapter(null);
        }

        // Clears any leftover X position before the new listener replaces the old one.
        downX = 0;
        // A tap (not a swipe) on the commodity list counts as a click on the whole item
        orderRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only horizontal movement is checked. A down at x=100 and an up at x=105
                        // gives an offset of 5, which is a click on the row; an up at x=150 is
                        // treated as a swipe, so no click happens.
                        float offsetX = ev.getX() - downX;
                        if (Math.abs(offsetX) < 10f){
                            helper.itemView.performClick();
                        }
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so horizontal scrolling
                // still works.
                return false;
            }
        });
    }
}
