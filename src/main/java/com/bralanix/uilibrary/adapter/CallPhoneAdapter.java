/*
 * Shows a list of ShopEntity rows, each row writing only the shop name into phone_num_tv; view
 * creation and recycling are left to BaseQuickAdapter.
 */
package com.bralanix.uilibrary.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.uilibrary.R;

import java.util.List;

public class CallPhoneAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {

    public CallPhoneAdapter(@LayoutRes int layoutResId, @Nullable List<ShopEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        helper.setText(R.id.phone_num_tv,item.getShopName());
    }
}
