/*
 * Binds each ShopEntity into a search-result card showing name, star rating, sales count, minimum
 * order, description, delivery time with distance, up to four discount tags, a shop image and a
 * horizontal list of the shop's commodities. Money values pass through PennyToYuanUtil.pennyToYuan
 * before display. Views that depend on optional data are set visible or gone on every bind. The
 * tags, the nested adapter and its layout manager are built anew each time, so a reused row
 * carries nothing over from its previous item.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class SearchShopOrCommodityAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {
    private Context context;

    public SearchShopOrCommodityAdapter(int layoutResId, @Nullable List<ShopEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        helper.setText(R.id.shop_name_tv, item.getShopName());
        ImageView star_icon = (ImageView) helper.getView(R.id.star_icon);
        TextView star = (TextView) helper.getView(R.id.shop_star_tv);
        // The star icon and the orange star colour are applied unconditionally, so every row shows
        // them.
        star.setText(item.getShopStar());
        star_icon.setVisibility(View.VISIBLE);
        star.setTextColor(context.getResources().getColor(com.bralanix.uilibrary.R.color.orange_normal));
        helper.setText(R.id.shop_sale_num_tv, "月售" + item.getShopSaleNum());
        helper.setText(R.id.start_delivery_money_tv, "起送 ¥" + PennyToYuanUtil.pennyToYuan(item.getStartDeliveryMoney()));
        helper.setText(R.id.shop_des_tv, item.getShopDescribe());
        int distance = item.getDistance();
        String distanceStr;
        // Values above 1000 are divided by 1000 to two decimals, rounded down, with trailing zeros
        // stripped. So 1250 gives 1.25km, 1005 gives 1km, and 10000 gives 10km (toPlainString
        // avoids 1E+1). A value of 1000 or less keeps the m suffix, e.g. 1000m.
        if (distance > 1000) {
            distanceStr = new BigDecimal(distance).divide(new BigDecimal("1000"), 2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "km";
        } else {
            distanceStr = distance + "m";
        }
        helper.setText(R.id.delivery_des_tv, item.getDeliveryAllTime() + "分钟 " + distanceStr);
        //--------------handler discount info
        LinearLayout discountLayout = (LinearLayout) helper.getView(R.id.discount_des_List_ll);
        LinkedHashMap<Integer, Integer> map = item.getDiscountDesList();
        // Old tags are removed first, because a reused row still holds the TextViews added for its
        // previous item.
        discountLayout.removeAllViews();
        if (map != null && map.size() != 0) {
            discountLayout.setVisibility(View.VISIBLE);
            Iterator<Integer> iterator = map.keySet().iterator();
            // One LayoutParams object is shared by all tags. The margin and padding values are raw
            // pixels; the text size is 9sp.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.CENTER;
            p.rightMargin = 10;
            int i = 0;
            // At most four entries become tags. i counts the tags added, and iteration follows the
            // LinkedHashMap's insertion order, so the first four entries are the ones shown.
            while (iterator.hasNext() && i != 4) {
                int full = iterator.next();
                TextView tv = new TextView(context);
                // Each tag shows the key and its mapped value, both converted, joined by 减.
                tv.setText(PennyToYuanUtil.pennyToYuan(full) + "减" + PennyToYuanUtil.pennyToYuan(map.get(full)));
                tv.setBackground(context.getResources().getDrawable(com.bralanix.uilibrary.R.drawable.red_bg));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                tv.setLayoutParams(p);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(5, 3, 5, 3);
                tv.setTextColor(context.getResources().getColor(com.bralanix.uilibrary.R.color.error_red));
                discountLayout.addView(tv);
                i++;
            }
        } else {
            discountLayout.setVisibility(View.GONE);
        }
        //--------------handler discount info end
        ImageView shopImg = (ImageView) helper.getView(R.id.shop_icon_iv);
        // Only values starting with http are loaded: the shop icon first, otherwise the background
        // picture. With neither, the request on the view is cleared and its drawable removed, so
        // no earlier image remains.
        if (StringUtil.isNotEmpty(item.getShopIcon()) && item.getShopIcon().startsWith("http")) {
            Glide.with(context).load(item.getShopIcon()).into(shopImg);
        } else if(StringUtil.isNotEmpty(item.getShopBgPic()) && item.getShopBgPic().startsWith("http")){
            Glide.with(context).load(item.getShopBgPic()).into(shopImg);
        }else{
            Glide.with(context).clear(shopImg);
            shopImg.setImageDrawable(null);
        }
        RecyclerView commodityRecycler = (RecyclerView) helper.getView(R.id.commodity_recyclerview);
        if (item.getCommodityList() != null && item.getCommodityList().size() > 0) {
            commodityRecycler.setVisibility(View.VISIBLE);
            // A new inner adapter and a horizontal LinearLayoutManager are created on every bind,
            // replacing whatever the nested list held before.
            SearchCommodityAdapter commodityAdapter = new SearchCommodityAdapter(context, R.layout.adapter_search_commodity, item.getCommodityList());
            commodityAdapter.bindToRecyclerView(commodityRecycler);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            commodityRecycler.setLayoutManager(manager);
            commodityRecycler.setAdapter(commodityAdapter);
        } else {
            commodityRecycler.setVisibility(View.GONE);
        }
    }
}
