/*
 * Shows spec options as labelled chips whose look follows each OptionEntity's selected flag. A
 * selected option gets bg_option_select with white text, and any other option gets
 * bg_option_unselect with black text. After a flag changes, the chip only repaints once the
 * adapter is notified.
 */
package com.bralanix.uilibrary.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OptionEntity;
import com.bralanix.uilibrary.R;

import java.util.List;

public class SpecOptionAdapter extends BaseQuickAdapter<OptionEntity,BaseViewHolder>{

    public SpecOptionAdapter(@LayoutRes int layoutResId, @Nullable List<OptionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionEntity item) {
        helper.setText(R.id.option_name_tv,item.getName());
        final TextView optionNameTv = helper.getView(R.id.option_name_tv);
        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // style of the option it showed before.
        if(item.isSelect()){
            optionNameTv.setBackgroundResource(R.drawable.bg_option_select);
            optionNameTv.setTextColor(Color.parseColor("#ffffff"));
        }else {
            optionNameTv.setBackgroundResource(R.drawable.bg_option_unselect);
            optionNameTv.setTextColor(Color.parseColor("#000000"));
        }
    }
}
