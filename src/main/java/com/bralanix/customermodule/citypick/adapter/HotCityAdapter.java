/*
 * Puts each string of the list, unchanged, into hot_city_name_tv of one inflated row.
 */
package com.bralanix.customermodule.citypick.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.customermodule.R;

import java.util.List;

/**
 * The hot cities' names, in a grid above the city list.
 */
public class HotCityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HotCityAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is the display name itself, so the list order is the order on screen.
        helper.setText(R.id.hot_city_name_tv, item);
    }
}
