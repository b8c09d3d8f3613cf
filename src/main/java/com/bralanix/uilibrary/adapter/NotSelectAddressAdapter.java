/*
 * Fills address rows from AddressEntity items. Each row shows a check icon only when the item is
 * flagged as selected, the address and house number joined by one space, the user name and the
 * phone. Taps on the edit icon are reported to the adapter's child-click listener.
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

public class NotSelectAddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {
    public NotSelectAddressAdapter(@LayoutRes int layoutResId, @Nullable List<AddressEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        // Visibility is set in both branches because a recycled holder keeps the state of the row
        // it showed before, so setting only VISIBLE would leave stale check marks.
        final ImageView isSelect = helper.getView(R.id.is_select_iv);
        if (item.isSelect()) {
            isSelect.setVisibility(View.VISIBLE);
        } else {
            isSelect.setVisibility(View.GONE);
        }

        helper.setText(R.id.address_des_tv, item.getAddress() + " " + item.getHouseNumber());
        // Registering edit_iv sends its taps to the listener set with setOnItemChildClickListener,
        // along with the row position, so an edit tap is reported apart from a tap on the rest of
        // the row.
        helper.addOnClickListener(R.id.edit_iv);
        helper.setText(R.id.name_tv,item.getUserName());
        helper.setText(R.id.phone_tv,item.getPhone());
    }
}
