/*
 * Binds each ShopEntity into an order-confirmation shop card: the name, a non-scrolling commodity
 * list from CommodityPayConfirmAdapter, packing fee, delivery fee, total and discount, plus an
 * inline remark editor. The fees are computed the same way as in the cart card. The remark spans
 * three views: remarkTv shows the saved text, remark_et edits it and confirm_remark_tv saves it.
 * Tapping the remark area swaps the label for the editor, prefilled with the current remark.
 * Tapping confirm writes the text into the item through setRemarkDes, restores the label and hides
 * the keyboard. Each of these views is tagged with the item id.
 */
package com.bralanix.customermodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.NoScrollLinearLayoutManager;

import java.util.List;

public class ShopPayConfirmAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {
    /**
     * An Activity rather than a plain Context, because its window's decor view supplies the token
     * used to hide the soft keyboard.
     */
    private Activity context;

    public ShopPayConfirmAdapter(Activity context, int layoutResId, @Nullable List<ShopEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopEntity item) {
        helper.setText(R.id.shop_name_tv, item.getShopName());
        RecyclerView commodityRecycler = helper.getView(R.id.commodity_recyclerview);
        CommodityPayConfirmAdapter commodityAdapter = new CommodityPayConfirmAdapter(context, R.layout.adapter_commodity_pay_confirm, item.getCommodityList());
        commodityAdapter.bindToRecyclerView(commodityRecycler);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        commodityRecycler.setLayoutManager(manager);
        commodityRecycler.setAdapter(commodityAdapter);
        commodityRecycler.setNestedScrollingEnabled(false);
        helper.setText(R.id.packing_expense_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getPackingMoneyTotal()));
        // Unlike in the cart card, there is no null check here, so the layout must contain this
        // view.
        TextView deliveryMoneyTv = helper.getView(R.id.previous_delivery_money_tv);
        if (item.isNearBuy()) {
            // thirdDeliveryFee = (int)(factor × delivery money) minus both delivery discounts,
            // floored at 0. For example, factor×800 = 400 with discounts of 100 and 50 gives 250.
            int thirdDeliveryFee = (int) ((SharedPreferenceUtil.getSystemEntity(context).getAddDeliveryDiscount() * item.getDeliveryMoney())) - item.getDiscountDeliveryFee() - item.getPlatformDiscountDeliveryFee();
            thirdDeliveryFee = thirdDeliveryFee <= 0 ? 0 : thirdDeliveryFee;
            // If the discounts cover the delivery money, the sum stands. Otherwise the delivery
            // money in the sum is replaced by the discounts plus thirdDeliveryFee, e.g. a sum of
            // 3000 becomes 3000 − 800 + 100 + 50 + 250 = 2600.
            int cost = item.getDeliveryMoney() - item.getDiscountDeliveryFee() - item.getPlatformDiscountDeliveryFee() <= 0 ?
                    item.getSum() : (item.getSum() - item.getDeliveryMoney()) + item.getDiscountDeliveryFee() + item.getPlatformDiscountDeliveryFee() + thirdDeliveryFee;
            deliveryMoneyTv.setVisibility(View.VISIBLE);
            deliveryMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
            helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(thirdDeliveryFee));
            helper.setText(R.id.sum_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(cost));
        } else {
            // Type 1 subtracts both delivery discounts and type 2 only the shop one. The original
            // fee view appears only when a discount is above zero, and any other type leaves these
            // views unset.
            if (item.getDeliveryType() == 1) {
                if (item.getPlatformDiscountDeliveryFee() + item.getDiscountDeliveryFee() > 0) {
                    int delivery = item.getDeliveryMoney() - (item.getDiscountDeliveryFee() + item.getPlatformDiscountDeliveryFee());
                    delivery = delivery <= 0 ? 0 : delivery;
                    deliveryMoneyTv.setVisibility(View.VISIBLE);
                    deliveryMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                    helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(delivery));
                    helper.setText(R.id.sum_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getSum()));
                } else {
                    deliveryMoneyTv.setVisibility(View.GONE);
                    helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                    helper.setText(R.id.sum_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getSum()));
                }
            } else if (item.getDeliveryType() == 2) {
                if (item.getDiscountDeliveryFee() > 0) {
                    int delivery = item.getDeliveryMoney() - item.getDiscountDeliveryFee();
                    delivery = delivery <= 0 ? 0 : delivery;
                    deliveryMoneyTv.setVisibility(View.VISIBLE);
                    deliveryMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                    helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(delivery));
                    helper.setText(R.id.sum_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getSum()));
                } else {
                    deliveryMoneyTv.setVisibility(View.GONE);
                    helper.setText(R.id.delivery_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getDeliveryMoney()));
                    helper.setText(R.id.sum_money_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.getSum()));
                }
            }
        }
        // Here the discount total is prefixed with a minus sign, unlike in the cart card.
        helper.setText(R.id.discount_tv, "- ¥ " + PennyToYuanUtil.pennyToYuan(item.getDiscountSumMoney()));
        final TextView remarkTv = helper.getView(R.id.remark_tv);
        remarkTv.setTag(item.getId());
        // Every bind restores the remark text from the item, shown only when non-empty; the
        // editor starts hidden and empty.
        remarkTv.setText(item.getRemarkDes());
        remarkTv.setVisibility(remarkTv.getText().length() > 0 ? View.VISIBLE : View.GONE);
        final EditText editText = helper.getView(R.id.remark_et);
        editText.setTag(item.getId());
        // The editor is emptied and hidden on every bind, so unsaved typing is discarded when the
        // row is rebound.
        editText.setText("");
        editText.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This fires only when the length is exactly 140, so the toast appears once as
                // typing reaches that length, not for each further character.
                if (charSequence.length() == 140) {
                    ToastUtil.showError(context, "备注最多100字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // This may be null; the hide call below is skipped in that case.
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final TextView confirmRemarkTv = helper.getView(R.id.confirm_remark_tv);
        confirmRemarkTv.setTag(item.getId());
        confirmRemarkTv.setVisibility(View.GONE);
        confirmRemarkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag, set from getId on bind, is compared with the bound item's id ignoring
                // case; the handler does nothing when they differ.
                if (((String) editText.getTag()).equalsIgnoreCase(item.getId())) {
                    // Non-empty input becomes the item's remark and is shown in the label. Empty
                    // input clears the remark on the item and hides the label. Either way, the
                    // editor and the confirm button are hidden.
                    if (editText.getText().length() > 0) {
                        remarkTv.setVisibility(View.VISIBLE);
                        remarkTv.setText(editText.getText().toString());
                        item.setRemarkDes(editText.getText().toString());
                        editText.setVisibility(View.GONE);
                        confirmRemarkTv.setVisibility(View.GONE);
                    } else {
                        remarkTv.setText("");
                        item.setRemarkDes("");
                        remarkTv.setVisibility(View.GONE);
                        editText.setVisibility(View.GONE);
                        confirmRemarkTv.setVisibility(View.GONE);
                    }
                    if (imm != null) {
                        // The decor view's window token is used, so the keyboard closes whichever
                        // view holds focus.
                        imm.hideSoftInputFromWindow(context.getWindow().getDecorView()
                                        .getWindowToken(),
                                0);
                    }
                }
            }
        });
        RelativeLayout remarkRl = helper.getView(R.id.remark_rl);
        remarkRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((String) editText.getTag()).equalsIgnoreCase(item.getId())) {
                    // The editor opens only while it is hidden, so repeated taps do not reset text
                    // being typed. An existing remark is copied in, with the cursor placed after
                    // its last character.
                    if (editText.getVisibility() == View.GONE) {
                        editText.setVisibility(View.VISIBLE);
                        editText.requestFocus();
                        confirmRemarkTv.setVisibility(View.VISIBLE);
                        if (remarkTv.getText().length() > 0) {
                            editText.setText(remarkTv.getText().toString());
                            editText.setSelection(remarkTv.getText().length());
                        }
                        remarkTv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
