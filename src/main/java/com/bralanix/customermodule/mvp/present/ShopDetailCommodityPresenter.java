/*
 * Loads a shop's commodity categories through the ShopDetailCommodityMode singleton and passes the
 * outcome to the attached ShopDetailCommodityView. The Context given at construction is handed to
 * the model on each request, and a result reaches the view only while one is attached through
 * BasePresenter.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityCategoryEntity;
import com.bralanix.customermodule.mvp.model.ShopDetailCommodityMode;
import com.bralanix.customermodule.mvp.view.ShopDetailCommodityView;

import java.util.List;

public class ShopDetailCommodityPresenter extends BasePresenter<ShopDetailCommodityView> {
    /**
     * Kept for the presenter's lifetime and passed to the model on every request.
     */
    private Context context;

    public ShopDetailCommodityPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取商品列表
     */
    public void getCommodityList(String shopId) {
        // The anonymous callback receives the reply. Failure and error both end in
        // onGetCommodityListFailure with the same prefix, 获取商品列表失败：, so the view cannot tell the
        // two apart.
        ShopDetailCommodityMode.getInstance().getCommodityList(context, shopId, new BaseCallback<List<CommodityCategoryEntity>>() {
            @Override
            public void onSuccess(List<CommodityCategoryEntity> commodityCategoryEntityList) {
                // When no view is attached, the reply is dropped instead of being delivered.
                if (isViewAttached()) {
                    getView().onGetCommodityListSuccess(commodityCategoryEntityList);
                }

            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().onGetCommodityListFailure("获取商品列表失败：" + s);
                }
            }

            @Override
            public void onError(String s) {
                if (isViewAttached()) {
                    getView().onGetCommodityListFailure("获取商品列表失败：" + s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
