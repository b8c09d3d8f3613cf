package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.PinYin4j;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommoditySection;
import com.bralanix.customermodule.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Sectioned list of shop commodities with category headers, searchable by name, first-letter
 * pinyin or full pinyin through getFilter().
 */
public class CommodityOfSearchInShopAdapter extends BaseSectionQuickAdapter<CommoditySection, BaseViewHolder> implements Filterable {
    private Context context;
    /**
     * Same list reference given to the base adapter; publishResults rewrites that list, so this
     * field always mirrors what is on screen.
     */
    private List<CommoditySection> data;
    /**
     * Entry i holds the first-letter spelling of entry i in copyData; initPinYinList builds both
     * from the full list.
     */
    private List<String> pinYinList;
    private List<String> pinYinAllList;
    /**
     * Snapshot of the full list; an empty query restores the list from here.
     */
    private List<CommoditySection> copyData;
    private ArrayFilter mArrayFilter;


    public CommodityOfSearchInShopAdapter(int layoutResId, int sectionHeadResId, @Nullable List<CommoditySection> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.pinYinList = new ArrayList<>();
        this.pinYinAllList = new ArrayList<>();
        this.copyData = new ArrayList<>();
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommoditySection item) {
        helper.setText(R.id.category_name_tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommoditySection item) {
        ImageView commodityImageIv = helper.getView(R.id.commodity_image_iv);
        // Prefers the icon, then the full image; only values starting with "http" are loaded.
        // Otherwise any old image is cleared for the recycled view.
        if (StringUtil.isNotEmpty(item.t.getIconUrl()) && item.t.getIconUrl().startsWith("http")) {
            Glide.with(context).load(item.t.getIconUrl()).into(commodityImageIv);
        } else if (StringUtil.isNotEmpty(item.t.getImageUrl()) && item.t.getImageUrl().startsWith("http")) {
            Glide.with(context).load(item.t.getImageUrl()).into(commodityImageIv);
        } else {
            Glide.with(context).clear(commodityImageIv);
            commodityImageIv.setImageDrawable(null);
        }
        helper.setText(R.id.commodity_name_tv, item.t.getName());
        helper.setText(R.id.sell_num_tv, "月售" + item.t.getSellNum());

        TextView previousPriceTv = helper.getView(R.id.previous_price_tv);
        // A positive discount becomes the current price, and the list price moves to the secondary
        // price view.
        if (item.t.getDiscountPrice() > 0) {
            previousPriceTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.current_price_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.t.getDiscountPrice()));
            previousPriceTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(item.t.getPrice()));
        } else {
            previousPriceTv.setVisibility(View.GONE);
            helper.setText(R.id.current_price_tv, "¥ " + PennyToYuanUtil.pennyToYuan(item.t.getPrice()));
        }

        TextView buyNumTv = helper.getView(R.id.buy_num_tv);
        ImageView reduceCommodityIv = helper.getView(R.id.reduce_commodity_iv);
        // With nothing in the cart, the count and the minus button are hidden and the count is set
        // to "0".
        if (item.t.getBuyNum() > 0) {
            buyNumTv.setVisibility(View.VISIBLE);
            reduceCommodityIv.setVisibility(View.VISIBLE);
            buyNumTv.setText(item.t.getBuyNum() + "");
        } else {
            buyNumTv.setText("0");
            buyNumTv.setVisibility(View.GONE);
            reduceCommodityIv.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.add_commodity_iv);
        helper.addOnClickListener(R.id.reduce_commodity_iv);
    }

    /**
     * Call after data is filled and before filtering. Null items are skipped, which shifts the
     * pinyin lists against data's indexes; data must not contain nulls.
     */
    public void initPinYinList() {
        copyData.clear();
        copyData.addAll(data);
        pinYinList.clear();
        pinYinAllList.clear();
        // Headers are indexed by their title and products by their name, so a search can match a
        // whole category.
        for (CommoditySection item : data) {
            if (item == null) continue;
            String str = "";
            if (item.isHeader) {
                str = item.header;
            } else {
                str = item.t.getName();
            }
            pinYinList.add(PinYin4j.converterToFirstSpell(str));
            pinYinAllList.add(PinYin4j.getPingYin(str));
        }
    }

    @Override
    public Filter getFilter() {
        if (mArrayFilter == null) {
            mArrayFilter = new ArrayFilter();
        }
        return mArrayFilter;
    }


    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // An empty query returns the snapshot, not data, because data may already be filtered.
            if (prefix == null || prefix.length() == 0) {
                results.values = copyData;
                results.count = copyData.size();
            } else {
                List<CommoditySection> filterArray = new ArrayList<>();
                // The query is lowercased but names are not, so mixed-case names only match
                // through the pinyin lists.
                String prefixString = prefix.toString().toLowerCase();
                for (int i = 0; i < copyData.size(); i++) {
                    CommoditySection item = copyData.get(i);
                    if (!item.isHeader) {
                        if (item.t.getName().contains(prefixString)) {
                            filterArray.add(item);
                        } else if (pinYinList.get(i).contains(prefixString)) {
                            filterArray.add(item);
                        } else if (pinYinAllList.get(i).contains(prefixString)) {
                            filterArray.add(item);
                        }
                    } else {
                        // A matching header is kept, but its products are kept only if they match
                        // too.
                        if (item.header.contains(prefixString)) {
                            filterArray.add(item);
                        } else if (pinYinList.get(i).contains(prefixString)) {
                            filterArray.add(item);
                        } else if (pinYinAllList.get(i).contains(prefixString)) {
                            filterArray.add(item);
                        }

                    }
                }
                results.values = filterArray;
                results.count = filterArray.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the base adapter's list in place; this list is also data.
            getData().clear();
            getData().addAll((Collection<? extends CommoditySection>) results.values);
            notifyDataSetChanged();
        }
    }
}
