/*
 * Lists candidate delivery times, each Date formatted by DateUtil.getDeliveryDate. When the list
 * is for today, the first row is worded as an immediate send with the estimated time in brackets.
 */
package com.bralanix.uilibrary.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.DateUtil;
import com.bralanix.uilibrary.R;

import java.util.Date;
import java.util.List;

public class SelectReserveTimeAdapter extends BaseQuickAdapter<Date,BaseViewHolder>{
    private int isToday;
    public SelectReserveTimeAdapter(@LayoutRes int layoutResId, @Nullable List<Date> data, int isToday) {
        super(layoutResId, data);
        this.isToday = isToday;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Date item) {
        // Only the value 1 counts as today; 0 or any other value formats every row plainly.
        // Example: with isToday 1, position 0 gets the immediate-send prefix and position 1 gets
        // just the time.
        if(isToday == 1){
            if(helper.getAdapterPosition() == 0){
                helper.setText(R.id.time_tv,"立即送出（预计"+ DateUtil.getDeliveryDate(item) + "）");
            }else {
                helper.setText(R.id.time_tv,DateUtil.getDeliveryDate(item));
            }
        }else {
            helper.setText(R.id.time_tv,DateUtil.getDeliveryDate(item));
        }
    }
}
