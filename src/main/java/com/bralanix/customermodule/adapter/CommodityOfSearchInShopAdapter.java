/*
 * Adds text search to the shop-menu adapter. initPinYinList copies the current list into copyData
 * and builds two index-parallel spelling lists. The filter matches the lowercased query against
 * each entry's name or header, its first-letter spelling and its full spelling, then
 * publishResults replaces the shown data with the matches. Call initPinYinList after the data is
 * filled and before filtering, because the filter reads copyData and both spelling lists by the
 * same index.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Filter;
import android.widget.Filterable;

import com.bralanix.basecommonlibrary.util.PinYin4j;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommoditySection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Sectioned list of shop commodities with category headers, searchable by name, first-letter
 * pinyin or full pinyin through getFilter(). Its rows are the shop menu's rows.
 */
public class CommodityOfSearchInShopAdapter extends CommodityOfShopDetailAdapter implements Filterable {
    /**
     * The list given to the constructor; initPinYinList reads it to build the unfiltered snapshot.
     */
    private List<CommoditySection> data;
    /**
     * Entry i holds the first-letter spelling of entry i in copyData; initPinYinList builds both
     * from the full list.
     */
    private List<String> pinYinList;
    /**
     * Entry i holds the full spelling of entry i in copyData.
     */
    private List<String> pinYinAllList;
    /**
     * Unfiltered snapshot that the filter searches instead of the shown data, so a shorter query
     * after a longer one still finds every entry.
     */
    private List<CommoditySection> copyData;
    private ArrayFilter mArrayFilter;


    public CommodityOfSearchInShopAdapter(int layoutResId, int sectionHeadResId, @Nullable List<CommoditySection> data, Context context) {
        super(context, layoutResId, sectionHeadResId, data);
        this.pinYinList = new ArrayList<>();
        this.pinYinAllList = new ArrayList<>();
        this.copyData = new ArrayList<>();
        this.data = data;
    }

    /**
     * The item's position in the full list, which is the shop menu's order whatever the filter
     * shows.
     */
    public int getPositionInMenu(CommoditySection item) {
        // Returns -1 when the item is not in the snapshot, which includes any call made before
        // initPinYinList has run.
        return copyData.indexOf(item);
    }

    /**
     * Rebuilds the snapshot and both spelling lists from data. Call it again whenever data
     * changes, or the filter searches stale entries.
     */
    public void initPinYinList() {
        copyData.clear();
        copyData.addAll(data);
        pinYinList.clear();
        pinYinAllList.clear();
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
        // Created on first request and reused, so every call returns the same filter.
        if (mArrayFilter == null) {
            mArrayFilter = new ArrayFilter();
        }
        return mArrayFilter;
    }


    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (prefix == null || prefix.length() == 0) {
                results.values = copyData;
                results.count = copyData.size();
            } else {
                List<CommoditySection> filterArray = new ArrayList<>();
                // Only the query is lowercased. Names and headers are compared as they are, so a
                // name containing uppercase letters matches only through its spellings.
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
            // The shown list is replaced in place and the base adapter is notified. An empty query
            // restores the full snapshot.
            getData().clear();
            getData().addAll((Collection<? extends CommoditySection>) results.values);
            notifyDataSetChanged();
        }
    }
}
