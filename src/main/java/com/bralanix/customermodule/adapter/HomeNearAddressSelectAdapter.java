/*
 * Binds a nearby-address suggestion row to its address and description texts. It keeps no state
 * and registers no child clicks, so a selection can reach the host only through the base adapter's
 * item click listener.
 */
package com.bralanix.customermodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.R;

import java.util.List;

public class HomeNearAddressSelectAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {
    public HomeNearAddressSelectAdapter(int layoutResId, @Nullable List<AddressEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.address_tv, item.getAddress());
        helper.setText(R.id.address_des_tv, item.getAddressDes());

    }
}
