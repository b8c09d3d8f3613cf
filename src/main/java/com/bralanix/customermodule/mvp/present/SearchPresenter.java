/*
 * Loads the frequently bought shop list for the search screen by calling SearchModel.getInstance()
 * with the stored Context and relaying the result to the view. The list goes to the view
 * unchanged. onFailure and onError both lead to one failure call with the same fixed label, and
 * every view call is skipped unless isViewAttached() is true.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.customermodule.mvp.model.SearchModel;
import com.bralanix.customermodule.mvp.view.SearchView;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> {
    private Context mContext;

    public SearchPresenter(Context context) {
        mContext = context;
    }

    public void getOftenBuyShopList() {
        SearchModel.getInstance().getOftenBuyShopList(mContext, new BaseCallback<List<ShopEntity>>() {
            @Override
            public void onSuccess(List<ShopEntity> shopList) {
                if (isViewAttached()) {
                    getView().onGetOftenBuyShopListSuccess(shopList);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onGetOftenBuyShopListFailure("获取常买店铺失败：" + msg);
                }
            }

            // Error is treated as failure; msg "x" arrives at the view as the label followed by
            // "x".
            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onGetOftenBuyShopListFailure("获取常买店铺失败：" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
