/*
 * Binds a saved-address row, joining the address and house number with one space and the name and
 * phone with two spaces. A null part appears as the text "null" through string concatenation.
 */
package com.bralanix.customermodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.R;

import java.util.List;

public class HomeMyAddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {
    public HomeMyAddressAdapter(int layoutResId, @Nullable List<AddressEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.my_add_tv, item.getAddress()+" "+ item.getHouseNumber());
        helper.setText(R.id.my_name_phone_tv, item.getUserName()+"  "+ item.getPhone());

    }
}
