/*
 * Binds one address search result row: the address, its description, and a distance label scaled
 * between metres and kilometres.
 */
package com.bralanix.customermodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.R;

import java.util.List;

public class AddressSearchAdapter extends BaseQuickAdapter<AddressEntity,BaseViewHolder> {

    public AddressSearchAdapter(int layoutResId, @Nullable List<AddressEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.address_tv,item.getAddress());
        helper.setText(R.id.address_des_tv,item.getAddressDes());
        // Only distances strictly above 1000 are divided by 1000 and given a "km" suffix. Exactly
        // 1000 still shows as "1000m".
        if (item.getDistance() > 1000){
            helper.setText(R.id.distance_tv,(item.getDistance())/1000+"km");
        }else {
            helper.setText(R.id.distance_tv,(item.getDistance())+"m");
        }
    }
}
