/*
 * Binds one saved address row: address with house number, then name with phone, plus a click
 * target on the edit icon.
 */
package com.bralanix.customermodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.R;

import java.util.List;

public class MyAddressAdapter extends BaseQuickAdapter<AddressEntity,BaseViewHolder>{

    public MyAddressAdapter(int layoutResId, @Nullable List<AddressEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.my_add_tv, item.getAddress() + " " + item.getHouseNumber());
        helper.setText(R.id.my_name_phone_tv, item.getUserName() + "  " + item.getPhone());
        // Taps on the edit icon go to the adapter's child-click listener, separate from the
        // whole-row item click.
        helper.addOnClickListener(R.id.edit_add_iv);
    }
}
