/*
 * Requests one page of shops of a given type through the ShopTypeModel singleton. It passes the
 * paged result, or a failure message with a fixed prefix, to the attached ShopTypeView, using the
 * Context kept at construction.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;
import com.bralanix.customermodule.mvp.model.ShopTypeModel;
import com.bralanix.customermodule.mvp.view.ShopTypeView;

public class ShopTypePresenter extends BasePresenter<ShopTypeView> {

    private Context context;

    public ShopTypePresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取店铺列表
     */
    public void getShopListByType(int type, int nowPage, int pageSize, int distance) {
        // The four ints go to the model unchanged, in the order type, nowPage, pageSize, distance.
        // The presenter checks none of them, so any rule on their ranges lies beyond this class.
        // Failure and error both reach onGetShopListFailure with the prefix 获取店铺列表失败：.
        ShopTypeModel.getInstance().getShopListByType(context, type, nowPage, pageSize,distance, new BaseCallback<HomePageAllDataDetail.shopPageResult>() {
            @Override
            public void onSuccess(HomePageAllDataDetail.shopPageResult reSult) {
                // Dropped when no view is attached.
                if (isViewAttached()) {
                    getView().onGetShopListSuccess(reSult);
                }
            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().onGetShopListFailure("获取店铺列表失败：" + s);
                }
            }

            @Override
            public void onError(String s) {
                if (isViewAttached()) {
                    getView().onGetShopListFailure("获取店铺列表失败：" + s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
