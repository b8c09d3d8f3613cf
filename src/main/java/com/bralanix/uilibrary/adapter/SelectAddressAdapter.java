/*
 * Binds the same address row as the unselected list: a check icon that follows the item's selected
 * flag, address plus house number, user name and phone.
 */
package com.bralanix.uilibrary.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.uilibrary.R;

import java.util.List;

public class SelectAddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {
    public SelectAddressAdapter(@LayoutRes int layoutResId, @Nullable List<AddressEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        final ImageView isSelect = helper.getView(R.id.is_select_iv);
        if (item.isSelect()) {
            isSelect.setVisibility(View.VISIBLE);
        } else {
            isSelect.setVisibility(View.GONE);
        }

        helper.setText(R.id.address_des_tv, item.getAddress() + " " + item.getHouseNumber());
        helper.addOnClickListener(R.id.edit_iv);
        helper.setText(R.id.name_tv,item.getUserName());
        helper.setText(R.id.phone_tv,item.getPhone());
    }
}
