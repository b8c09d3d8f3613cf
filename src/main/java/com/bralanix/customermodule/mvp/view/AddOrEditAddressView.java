/*
 * Results of adding, editing or deleting an address. Only an add returns data, the new id, and all
 * three share one failure callback.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;

public interface AddOrEditAddressView extends BaseView {

    public void onAddOrEditOrDeleteFailure(String msg);

    public void onAddAddressSuccess(String id);

    public void onEditAddressSuccess();

    public void onDeleteAddressSuccess();
}
