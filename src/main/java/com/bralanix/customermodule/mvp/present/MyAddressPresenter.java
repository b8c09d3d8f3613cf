/*
 * Fetches the user's saved addresses through the shared MyAddressModel instance and reports the
 * list, or a prefixed failure message, to the address list view.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.mvp.model.MyAddressModel;
import com.bralanix.customermodule.mvp.view.MyAddressView;

import java.util.List;

public class MyAddressPresenter extends BasePresenter<MyAddressView> {

    private Context context;

    public MyAddressPresenter(Context context) {
        this.context = context;
    }

    public void getMyAddressList() {
        MyAddressModel.getInstance().getAddressList(context, new BaseCallback<List<AddressEntity>>() {
            @Override
            public void onSuccess(List<AddressEntity> addressEntityList) {
                if (isViewAttached()) {
                    // The list reaches the view as received, and nothing is delivered once the
                    // view has detached.
                    getView().onGetAddressListSuccess(addressEntityList);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    // onFailure and onError share this prefix, so e.g. "timeout" becomes
                    // 获取地址列表失败：timeout either way.
                    getView().onGetAddressListFailure("获取地址列表失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onGetAddressListFailure("获取地址列表失败：" + e);
                }
            }
        });
    }

}
