/*
 * Shows previously visited shops grouped under date headers. Each item row sets the shop name,
 * star text, monthly sales, minimum order, description, delivery time with distance, discount tags
 * and the shop picture. The discount tags are TextViews created on every bind, so the container is
 * emptied first and a recycled row keeps no earlier tags.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HistoryShopSection;
import com.bralanix.customermodule.R;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class HistoryShopAdapter extends BaseSectionQuickAdapter<HistoryShopSection, BaseViewHolder> {
    private Context context;


    public HistoryShopAdapter(Context context, int layoutResId, int sectionHeadResId, List<HistoryShopSection> data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;

    }

    @Override
    protected void convertHead(BaseViewHolder helper, HistoryShopSection item) {
        helper.setText(R.id.header_date_tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryShopSection item) {
        helper.setText(R.id.shop_name_tv, item.t.getShopName());

        ImageView starIcon = helper.getView(R.id.star_icon);
        TextView shopStarTv = helper.getView(R.id.shop_star_tv);
        shopStarTv.setText(item.t.getShopStar());
        starIcon.setVisibility(View.VISIBLE);
        // The star icon and colour are set on every bind, whatever the star value.
        shopStarTv.setTextColor(context.getResources().getColor(com.bralanix.uilibrary.R.color.orange_normal));

        helper.setText(R.id.shop_sale_num_tv, "月售" + item.t.getShopSaleNum());
        // The minimum order amount goes through the same fen-to-yuan conversion as the prices.
        helper.setText(R.id.start_delivery_money_tv, "起送 ¥" + PennyToYuanUtil.pennyToYuan(item.t.getStartDeliveryMoney()));
        helper.setText(R.id.shop_des_tv, item.t.getShopDescribe());
        int distance = item.t.getDistance();
        String distanceStr;
        // Distances above 1000 m are divided by 1000, cut down to two decimals, and shown without
        // trailing zeros. For example, 1500 becomes 1.50 and then "1.5km", 2346 becomes "2.34km",
        // and 3000 becomes "3km". Exactly 1000 stays "1000m".
        if (distance > 1000) {
            BigDecimal one = new BigDecimal(distance);
            BigDecimal two = new BigDecimal("1000");
            BigDecimal result = one.divide(two, 2, BigDecimal.ROUND_DOWN);
            distanceStr = result.stripTrailingZeros().toPlainString() + "km";
        } else {
            distanceStr = distance + "m";
        }
        helper.setText(R.id.delivery_des_tv, item.t.getDeliveryAllTime() + "分钟 " + distanceStr);

        LinearLayout discountDesListLl = helper.getView(R.id.discount_des_List_ll);

        LinkedHashMap<Integer, Integer> discountDesList = item.t.getDiscountDesList();
        discountDesListLl.removeAllViews();
        if (discountDesList == null || discountDesList.size() == 0) {
            // The container is emptied above and hidden here, so a recycled row keeps no earlier
            // labels.
            discountDesListLl.setVisibility(View.GONE);

        } else {
            discountDesListLl.setVisibility(View.VISIBLE);
            // LinkedHashMap keeps insertion order, so the tags appear in the order the map was
            // filled. Each key is a spending threshold and its value is the reduction, and both
            // are converted for the label.
            Iterator<Integer> iterator = discountDesList.keySet().iterator();
            // One LayoutParams object is shared by every tag in this bind. The 10 margin and the
            // padding values are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.rightMargin = 10;
            while (iterator.hasNext()) {
                int fullMoney = iterator.next();
                int reduceMoney = discountDesList.get(fullMoney);
                TextView tv = new TextView(context);
                tv.setText(PennyToYuanUtil.pennyToYuan(fullMoney) + "减" + PennyToYuanUtil.pennyToYuan(reduceMoney));
                tv.setBackground(context.getResources().getDrawable(com.bralanix.uilibrary.R.drawable.red_bg));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                tv.setLayoutParams(layoutParams);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(5, 3, 5, 3);
                tv.setTextColor(context.getResources().getColor(com.bralanix.uilibrary.R.color.error_red));
                discountDesListLl.addView(tv);
            }
        }


        ImageView shopIconIv = helper.getView(R.id.shop_icon_iv);

        // Uses the same "http" check as the menu rows: the shop icon first, then the background
        // picture, otherwise the view is cleared.
        if (StringUtil.isNotEmpty(item.t.getShopIcon()) && item.t.getShopIcon().startsWith("http")) {
            Glide.with(context).load(item.t.getShopIcon()).into(shopIconIv);
        } else if (StringUtil.isNotEmpty(item.t.getShopBgPic()) && item.t.getShopBgPic().startsWith("http")) {
            Glide.with(context).load(item.t.getShopBgPic()).into(shopIconIv);
        } else {
            Glide.with(context).clear(shopIconIv);
            shopIconIv.setImageDrawable(null);
        }

    }
}
