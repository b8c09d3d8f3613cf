/*
 * Fetches the user's address list for the home location screen through the shared
 * HomeLocationModel instance and passes either the list or a prefixed failure message to the view.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.mvp.model.HomeLocationModel;
import com.bralanix.customermodule.mvp.view.HomeLocationView;

import java.util.List;

public class HomeLocationPresent extends BasePresenter<HomeLocationView> {

    private Context context;

    public HomeLocationPresent(Context context) {
        this.context = context;
    }

    public void getMyAddressList() {
        HomeLocationModel.getInstance().getMyAddressList(context, new BaseCallback<List<AddressEntity>>() {
            @Override
            public void onSuccess(List<AddressEntity> addressEntityList) {
                // The list goes to the view as received, with no null or empty check; a detached
                // view gets nothing.
                if (isViewAttached()) {
                    getView().onGetAddressListSuccess(addressEntityList);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    // onFailure and onError build the same text, e.g. error "404" becomes
                    // 获取地址列表失败：404.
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
