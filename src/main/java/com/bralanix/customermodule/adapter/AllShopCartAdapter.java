/*
 * Renders one shop block of the shopping cart: a shop select icon, a nested non-scrolling list of
 * its commodities, and fee, cost and discount totals in yuan. In edit mode, taps on a commodity's
 * delete icon update that commodity and the shop's delete-select flag. When every commodity
 * becomes picked, or a pick is cleared, the shop icon changes and a DeleteSelectOrUnselect event
 * goes to the EventBus. setIsEdit toggles the mode and rebinds every row.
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
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.DeleteSelectOrUnselect;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.NoScrollLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllShopCartAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {

    /**
     * Kept to build the nested layout manager and commodity adapter, and to read system settings.
     */
    private Context context;

    /**
     * Chooses whether the shop icon reflects the delete-select flag (edit) or the purchase-select
     * flag (normal).
     */
    private boolean isEdit = false;
    public AllShopCartAdapter(Context context, int layoutResId, @Nullable List<ShopEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopEntity item) {
        helper.setText(R.id.shop_name_tv, item.getShopName());
        final ImageView selectIv = helper.getView(R.id.select_iv);
        // The shop id is stored as the icon's tag so the click listener below can check the holder
        // still shows this shop before it changes the icon.
        selectIv.setTag(item.getId());
        selectIv.setVisibility(View.VISIBLE);

        RecyclerView recyclerView = helper.getView(R.id.commodity_recyclerview);

        // A fresh commodity adapter is created on every bind. Its isEdit starts false, so delete
        // icons stay hidden unless the edit branch below calls setIsEdit.
        final AllShopCartCommodityAdapter adapter = new AllShopCartCommodityAdapter(R.layout.adapter_all_shop_cart_commodity,item.getCommodityList(),context);

        adapter.bindToRecyclerView(recyclerView);

        // Only the per-commodity delete icon is registered as a child click (in the commodity
        // adapter), so position is the tapped commodity's index in this shop's list.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!item.getCommodityList().get(position).isSelectToDelete()){
                    item.getCommodityList().get(position).setSelectToDelete(true);

                    // The loop stops at the first unpicked commodity. The list can't be empty here
                    // because the tapped entry was just set to true.
                    boolean isAllSelect = true;

                    for (CommodityEntity commodityEntity : item.getCommodityList()){

                        if (!commodityEntity.isSelectToDelete()){//发现一个未被选中则为否
                            isAllSelect = false;
                            break;
                        }else {
                            isAllSelect = true;
                        }
                    }

                    if (isAllSelect){
                        item.setDeleteSelect(true);

                        // The listener holds the icon from the bind that created it. The tag
                        // comparison skips the image change if that holder has since been rebound
                        // to another shop.
                        if (item.getId().equalsIgnoreCase((String) selectIv.getTag())){
                            selectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
                        }
                        // Subscribers are told that a whole shop became picked for deletion. A
                        // partial pick posts nothing.
                        EventBus.getDefault().post(new DeleteSelectOrUnselect(true));
                    }else {
                        item.setDeleteSelect(false);
                    }



                }else {
                    // Clearing any single commodity also clears the shop-level flag and posts
                    // false, since the shop is no longer fully picked.
                    item.getCommodityList().get(position).setSelectToDelete(false);
                    item.setDeleteSelect(false);

                    if (item.getId().equalsIgnoreCase((String) selectIv.getTag())){
                        selectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
                    }
                    EventBus.getDefault().post(new DeleteSelectOrUnselect(false));
                }
                // This is the nested adapter passed to the callback, so only the tapped commodity
                // row is redrawn to show its new icon.
                adapter.notifyItemChanged(position);




            }
        });

        // Scrolling is disabled on both the layout manager and nested scrolling, so the commodity
        // list sizes to its content inside the outer cart list.
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // In edit mode the shop flag is pushed down onto every commodity on each rebind. A shop
        // with only some commodities picked has deleteSelect false, so rebinding it sets all of
        // its commodities back to unpicked.
        if (isEdit){
            if (item.isDeleteSelect()){
                selectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
                for (CommodityEntity commodityEntity : item.getCommodityList()){
                    commodityEntity.setSelectToDelete(true);
                }
                adapter.setIsEdit(isEdit);
            }else {
                selectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
                for (CommodityEntity commodityEntity : item.getCommodityList()){
                    commodityEntity.setSelectToDelete(false);
                }
                adapter.setIsEdit(isEdit);
            }
        }else {
            // Outside edit mode the icon shows the purchase selection and the nested adapter keeps
            // its default non-edit state.
            if (item.isSelect()){
                selectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
            }else {
                selectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
            }
        }

        helper.setText(R.id.packing_expense_tv, "¥ "+ PennyToYuanUtil.pennyToYuan(item.getPackingMoneyTotal()));
        helper.setText(R.id.start_money_tv, "¥ "+ PennyToYuanUtil.pennyToYuan(item.getStartDeliveryMoney()));

        final TextView previousDeliveryMoneyTv = helper.getView(R.id.previous_delivery_money_tv);

        // The fee block is filled only when the layout contains the previous-delivery view.
        if (previousDeliveryMoneyTv != null){
            if (item.isNearBuy()){
                // The delivery fee is scaled by the system's add-delivery factor and then both
                // discounts are subtracted; only the product is truncated to int. Example: factor
                // 0.5, delivery 600, shop discount 100, platform discount 50 gives 300 − 150 =
                // 150.
                int deliveryDiscountAmount = (int) (SharedPreferenceUtil.getSystemEntity(context).getAddDeliveryDiscount() * item.getDeliveryMoney()) - item.getDiscountDeliveryFee()-item.getPlatformDiscountDeliveryFee();

                // Negative results are shown as zero.
                if (deliveryDiscountAmount <=0 ){
                    deliveryDiscountAmount = 0;
                }

                int costAmount;

                // When the net fee is positive, the full fee is swapped for the scaled one. With
                // the numbers above, net is 600 − 150 = 450 > 0, so cost = sum − 600 + 150 + 150 =
                // sum − 300 (2000 becomes 1700). Otherwise the sum is shown as is.
                if (item.getDeliveryMoney() - item.getDiscountDeliveryFee()-item.getPlatformDiscountDeliveryFee()>0){
                    costAmount = item.getSum() - item.getDeliveryMoney() +item.getDiscountDeliveryFee()+item.getPlatformDiscountDeliveryFee()+ deliveryDiscountAmount;
                }else {
                    costAmount = item.getSum();
                }

                previousDeliveryMoneyTv.setVisibility(View.VISIBLE);
                previousDeliveryMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(deliveryDiscountAmount));
                helper.setText(R.id.cost_tv, "¥ "+PennyToYuanUtil.pennyToYuan(costAmount));

            }else {
                // Type 1 subtracts both shop and platform delivery discounts; type 2 subtracts
                // only the shop discount. Other types show the delivery fee and sum as they are.
                if (item.getDeliveryType() == 1) {
                    // Example: delivery 500, discounts 300 and 400 give −200, clamped to 0, while
                    // the original 500 stays visible beside it. The displayed cost remains the
                    // unchanged sum.
                    if (item.getPlatformDiscountDeliveryFee() + item.getDiscountDeliveryFee() > 0) {
                        int deliveryAmount = item.getDeliveryMoney() - item.getDiscountDeliveryFee()-item.getPlatformDiscountDeliveryFee();
                        if (deliveryAmount <= 0) {
                            deliveryAmount = 0;
                        }

                        previousDeliveryMoneyTv.setVisibility(View.VISIBLE);
                        previousDeliveryMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                        helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(deliveryAmount));
                        helper.setText(R.id.cost_tv, "¥ "+PennyToYuanUtil.pennyToYuan(item.getSum()));

                    } else {
                        previousDeliveryMoneyTv.setVisibility(View.GONE);
                        helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                        helper.setText(R.id.cost_tv, "¥ "+PennyToYuanUtil.pennyToYuan(item.getSum()));
                    }

                } else if (item.getDeliveryType() == 2) {
                    // Example: delivery 500 with shop discount 200 shows 300 next to the original
                    // 500.
                    if (item.getDiscountDeliveryFee() > 0) {
                        int deliveryAmount = item.getDeliveryMoney() - item.getDiscountDeliveryFee();
                        if (deliveryAmount <= 0) {
                            deliveryAmount = 0;
                        }
                        previousDeliveryMoneyTv.setVisibility(View.VISIBLE);
                        previousDeliveryMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                        helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(deliveryAmount));
                        helper.setText(R.id.cost_tv, "¥ "+PennyToYuanUtil.pennyToYuan(item.getSum()));

                    } else {
                        previousDeliveryMoneyTv.setVisibility(View.GONE);
                        helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                        helper.setText(R.id.cost_tv, "¥ "+PennyToYuanUtil.pennyToYuan(item.getSum()));
                    }
                } else {
                    previousDeliveryMoneyTv.setVisibility(View.GONE);
                    helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                    helper.setText(R.id.cost_tv, "¥ "+PennyToYuanUtil.pennyToYuan(item.getSum()));
                }
            }
        }

        // The discount total is shown for every shop regardless of the branches above.
        helper.setText(R.id.discount_tv, "¥ "+PennyToYuanUtil.pennyToYuan(item.getDiscountSumMoney()));
        helper.addOnClickListener(R.id.select_iv);

    }
    /**
     * Rebinds all shop rows, which also rebuilds each nested commodity adapter in the new mode.
     */
    public void setIsEdit(boolean edit){
        isEdit = edit;
        notifyDataSetChanged();
    }
}
