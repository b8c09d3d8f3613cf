/*
 * Runs a shop search for the search results screen, passing keyword, page number and action
 * straight to SearchResultModel.getInstance() together with the stored Context. Results go to the
 * view unchanged while isViewAttached() is true, and onFailure and onError share one labelled
 * failure call.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.customermodule.mvp.model.SearchResultModel;
import com.bralanix.customermodule.mvp.view.SearchResultView;

import java.util.List;

public class SearchResultPresenter extends BasePresenter<SearchResultView> {
    private Context mContext;

    public SearchResultPresenter(Context context) {
        mContext = context;
    }

    /**
     * The view receives only the shop list, not currentPage or action, so the caller has to track
     * which page and action each result answers.
     */
    public void searchShop(String keyword, int currentPage, int action) {
        SearchResultModel.getInstance().searchShop(mContext, keyword, currentPage, action, new BaseCallback<List<ShopEntity>>() {
            @Override
            public void onSuccess(List<ShopEntity> shopList) {
                if (isViewAttached()) {
                    getView().onGetSearchShopListSuccess(shopList);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().onGetSearchShopListFailure("获取搜索结果失败：" + msg);
                }
            }

            // Same handling as onFailure; msg "x" reaches the view as the search label followed by
            // "x".
            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().onGetSearchShopListFailure("获取搜索结果失败：" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
