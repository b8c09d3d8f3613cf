/*
 * Binds one shop row on the home page from a ShopEntity: name, rating, monthly sales, minimum
 * order, delivery fee, travel time with distance, up to five discount tags, an image and a closed
 * label. The delivery fee comes from the shop's fee table, keyed by distance, minus the platform
 * and shop delivery discounts, and it never drops below zero. Discount tags are built as new
 * TextViews on every bind, because rows are recycled. All money values pass through
 * PennyToYuanUtil before display.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.customermodule.R;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @des 首页商家
 */
public class HomePageShopAdapter extends BaseQuickAdapter<ShopEntity,BaseViewHolder>{

    /**
     * Used to read colours and drawables, to create the discount TextViews and to start Glide
     * loads.
     */
    private Context context;

    public HomePageShopAdapter(int layoutResId, @Nullable List<ShopEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        helper.setText(R.id.shop_name_tv, item.getShopName());
        ImageView starIcon = helper.getView(R.id.star_icon);
        TextView shopStarTv = helper.getView(R.id.shop_star_tv);
        shopStarTv.setText(item.getShopStar());
        starIcon.setVisibility(View.VISIBLE);
        shopStarTv.setTextColor(context.getResources().getColor(com.bralanix.uilibrary.R.color.orange_normal));
        helper.setText(R.id.shop_sale_num_tv, "月售" + item.getShopSaleNum());
        helper.setText(R.id.start_delivery_money_tv, "起送 ¥" + PennyToYuanUtil.pennyToYuan(item.getStartDeliveryMoney()));
        // Entries are read in the map's insertion order. When there are two or more entries, the
        // fee is picked by comparing the shop's distance against each key; with one entry, that
        // fee applies whatever the distance.
        LinkedHashMap<Integer, Integer> deliveryMoneyList = item.getDeliveryMoneyList();
        Iterator<Integer> iterator = deliveryMoneyList.keySet().iterator();
        int distanceKey = 0;
        int deliveryMoney = 0;
        if (deliveryMoneyList.size() > 1){
            while (iterator.hasNext()){
                distanceKey = iterator.next();
                deliveryMoney = deliveryMoneyList.get(distanceKey);
                // The key times 1000 is compared with the distance in metres. For example, with
                // {3:500, 5:800} and a distance of 4200, 3000 is below 4200 and 5000 is not, so
                // the loop stops on 800. If no key reaches the distance, the last entry's fee is
                // kept.
                if (distanceKey * 1000 >= item.getDistance()){
                    break;
                }
            }
            // Both discounts are taken off the chosen fee. A discount larger than the fee is
            // clamped to 0, so the text reads free delivery rather than a negative amount.
            deliveryMoney = deliveryMoney - item.getPlatformDiscountDeliveryFee() - item.getDiscountDeliveryFee();
            if (deliveryMoney <= 0){
                deliveryMoney = 0;
            }
            helper.setText(R.id.delivery_money_tv, "配送 ¥" + PennyToYuanUtil.pennyToYuan(deliveryMoney));
        }else {
            // Clears the text first, so an empty table leaves the field blank instead of showing
            // the previous row's fee.
            helper.setText(R.id.delivery_money_tv, "");
            while (iterator.hasNext()){
                int money = deliveryMoneyList.get(iterator.next());
                money = money - item.getPlatformDiscountDeliveryFee() - item.getDiscountDeliveryFee();
                if (money <= 0){
                    money = 0;
                }
                helper.setText(R.id.delivery_money_tv, "配送 ¥" + PennyToYuanUtil.pennyToYuan(money));
            }
        }
        helper.setText(R.id.shop_des_tv, item.getShopDescribe());
        int distance = item.getDistance();
        String distanceStr = distance + "m";
        // Only distances above 1000 m switch to km, truncated to two decimals with trailing zeros
        // removed: 1234 gives "1.23km", 2000 gives "2km" and 1000 stays "1000m".
        if (distance > 1000){
            BigDecimal distanceBd = new BigDecimal(distance);
            BigDecimal distanceBd1 = new BigDecimal("1000");
            distanceStr = distanceBd.divide(distanceBd1, 2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "km";
        }
        helper.setText(R.id.delivery_des_tv, item.getDeliveryAllTime() + "分钟 " + distanceStr);
        LinearLayout discountDesListLl = helper.getView(R.id.discount_des_List_ll);
        LinkedHashMap<Integer, Integer> discountDesList = item.getDiscountDesList();
        // Tags left over from the previous shop bound to this recycled row are removed before new
        // ones are added.
        discountDesListLl.removeAllViews();
        if (null == discountDesList || discountDesList.size() == 0){
            discountDesListLl.setVisibility(View.GONE);
        }else {
            discountDesListLl.setVisibility(View.VISIBLE);
            Iterator<Integer> discountIterator = discountDesList.keySet().iterator();
            int discountKey = 0,j = 0;
            LinearLayout.LayoutParams discountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            discountLp.gravity = Gravity.CENTER;
            // Margin and padding are raw pixel values; only the text size is in sp.
            discountLp.rightMargin = 10;
            while (discountIterator.hasNext()){
                discountKey = discountIterator.next();
                TextView discountTv = new TextView(context);
                // Each key is a threshold and its value is the amount taken off, shown as
                // "threshold减amount".
                discountTv.setText(PennyToYuanUtil.pennyToYuan(discountKey) + "减" + PennyToYuanUtil.pennyToYuan(discountDesList.get(discountKey)));
                discountTv.setBackground(context.getResources().getDrawable(com.bralanix.uilibrary.R.drawable.red_bg));
                discountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                discountTv.setLayoutParams(discountLp);
                discountTv.setGravity(Gravity.CENTER);
                discountTv.setPadding(5, 3, 5, 3);
                discountTv.setTextColor(context.getResources().getColor(com.bralanix.uilibrary.R.color.error_red));
                discountDesListLl.addView(discountTv);
                j++;
                // At most five tags are shown; any further entries are ignored.
                if (j == 5){
                    break;
                }
            }
        }
        ImageView shopIconIv = helper.getView(R.id.shop_icon_iv);
        // Tries the icon first and then the background picture; each is used only if it starts
        // with "http". Otherwise the pending load is cleared and the image is emptied, so a
        // recycled row does not keep the previous shop's picture.
        if (StringUtil.isNotEmpty(item.getShopIcon()) && item.getShopIcon().startsWith("http")){
            Glide.with(context).load(item.getShopIcon()).into(shopIconIv);
        }else {
            if (StringUtil.isNotEmpty(item.getShopBgPic()) && item.getShopBgPic().startsWith("http")) {
                Glide.with(context).load(item.getShopBgPic()).into(shopIconIv);
            } else {
                Glide.with(context).clear(shopIconIv);
                shopIconIv.setImageDrawable(null);
            }
        }

        TextView shopStopTv = helper.getView(R.id.shop_stop_tv);
        // Any status other than 1 shows the stopped label.
        if (item.getStatus() != 1) {
            shopStopTv.setVisibility(View.VISIBLE);
        } else {
            shopStopTv.setVisibility(View.GONE);
        }
    }
}
