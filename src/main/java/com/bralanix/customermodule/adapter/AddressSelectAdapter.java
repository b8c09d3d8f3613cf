/*
 * Binds an address choice row with its address text and description, plus a tick icon that
 * reflects the entity's select flag.
 */
package com.bralanix.customermodule.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.R;

import java.util.List;

public class AddressSelectAdapter extends BaseQuickAdapter<AddressEntity,BaseViewHolder> {
    public AddressSelectAdapter(int layoutResId, @Nullable List<AddressEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.address_tv,item.getAddress());
        helper.setText(R.id.address_des_tv,item.getAddressDes());
        ImageView isSelectIv = helper.getView(R.id.is_select_iv);
        // The icon is set on both branches. A recycled holder therefore never keeps the previous
        // row's tick state.
        if (item.isSelect()){
            isSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
        }else {
            isSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
        }
    }
}
