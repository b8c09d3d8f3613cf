/*
 * Drives the address form: each public method sends one request through the shared
 * AddOrEditAddressModel instance, passing the stored context, and turns the callback into at most
 * one view call per outcome. A successful add hands the new address id to the view, while a
 * successful edit or delete carries no data. Failures and errors from all three operations go to
 * the same view method. Each message has a prefix that names the operation. No view call happens
 * once the view has detached.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.mvp.model.AddOrEditAddressModel;
import com.bralanix.customermodule.mvp.view.AddOrEditAddressView;

public class AddOrEditAddressPresenter extends BasePresenter<AddOrEditAddressView> {

    /**
     * Context handed to every model call, kept for as long as the presenter lives.
     */
    private Context context;

    public AddOrEditAddressPresenter(Context context) {
        this.context = context;
    }

    /**
     * The view receives only getAddressId() of the returned entity, not the entity itself, so it
     * can refer to the record it just created.
     */
    public void addAddress(AddressEntity addressEntity) {
        AddOrEditAddressModel.getInstance().addAddress(context, addressEntity, new BaseCallback<AddressEntity>() {
            @Override
            public void onSuccess(AddressEntity addressEntity) {
                // The callback may arrive after the screen has detached, so the view is touched
                // only while it is still attached.
                if (isViewAttached()) {
                    getView().onAddAddressSuccess(addressEntity.getAddressId());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    // Example: an error text of "timeout" reaches the view as 保存地址失败：timeout.
                    // onError below builds the same message, so the view cannot tell the two paths
                    // apart.
                    getView().onAddOrEditOrDeleteFailure("保存地址失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onAddOrEditOrDeleteFailure("保存地址失败：" + e);
                }
            }
        });
    }

    public void editAddress(String addressId, AddressEntity addressEntity) {
        // Untyped callback: the success payload arrives as Object and is ignored, because the view
        // is only told that the edit went through.
        AddOrEditAddressModel.getInstance().editAddress(context, addressId, addressEntity, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    getView().onEditAddressSuccess();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().onAddOrEditOrDeleteFailure("更新地址失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onAddOrEditOrDeleteFailure("更新地址失败：" + e);
                }
            }
        });
    }

    public void deleteAddress(String addressId) {
        // Delete shares onAddOrEditOrDeleteFailure with add and edit; only the message prefix
        // tells the three operations apart.
        AddOrEditAddressModel.getInstance().deleteAddress(context, addressId, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    getView().onDeleteAddressSuccess();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().onAddOrEditOrDeleteFailure("删除地址失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onAddOrEditOrDeleteFailure("删除地址失败：" + e);
                }
            }
        });
    }

}
