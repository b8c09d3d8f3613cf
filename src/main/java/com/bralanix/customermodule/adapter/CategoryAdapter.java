/*
 * Binds a category entry in a side list. It shows selected and unselected styles, plus a badge
 * with how many items from that category are in the cart.
 */
package com.bralanix.customermodule.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityCategoryEntity;
import com.bralanix.customermodule.R;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CommodityCategoryEntity,BaseViewHolder> {
    public CategoryAdapter(int layoutResId, @Nullable List<CommodityCategoryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityCategoryEntity item) {

        TextView nameTv = helper.getView(R.id.category_name_tv);
        // Both branches set background, size and colour. A recycled row never keeps the selected
        // look: 13sp on white when selected, 12sp grey on light grey otherwise.
        if (item.isSelected()){
            nameTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            nameTv.setTextColor(Color.parseColor("#373737"));
        }else {
            nameTv.setBackgroundColor(Color.parseColor("#F7F8F9"));
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            nameTv.setTextColor(Color.parseColor("#787878"));
        }

        nameTv.setText(item.getName());

        TextView buyNumTv = helper.getView(R.id.buy_num_in_category_tv);
        // Counts of zero or below hide the badge instead of showing "0". The empty-string
        // concatenation turns the count into text, so it isn't read as a resource id.
        if (item.getBuyNumInCategory() > 0){
            buyNumTv.setVisibility(View.VISIBLE);
            buyNumTv.setText(item.getBuyNumInCategory()+"");
        }else {
            buyNumTv.setVisibility(View.GONE);
        }

    }
}
