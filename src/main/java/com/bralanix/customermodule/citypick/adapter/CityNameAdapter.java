/*
 * Renders CitySection items two ways: BaseSectionQuickAdapter inflates sectionHeadResId for header
 * items and layoutResId for the rest, then calls convertHead or convert.
 */
package com.bralanix.customermodule.citypick.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.citypick.entity.CitySection;

import java.util.List;

/**
 * All cities, under a header row per first letter.
 */
public class CityNameAdapter extends BaseSectionQuickAdapter<CitySection, BaseViewHolder> {

    public CityNameAdapter(int layoutResId, int sectionHeadResId, @Nullable List<CitySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CitySection item) {
        // The header text goes into city_start_tv of the head layout.
        helper.setText(R.id.city_start_tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySection item) {
        // Non-header items show the name from item.t.
        helper.setText(R.id.city_name_tv, item.t.getName());
    }
}
