/*
 * Adds a shop to the user's collection, or removes it, through the ShopDetailModel singleton and
 * reports each outcome to the attached ShopDetailView. The two requests do not depend on each
 * other. Each passes the stored Context and the shop id to the model and maps success to a view
 * call with no arguments. Failure and error share one message path with a fixed prefix. A reply
 * that arrives with no view attached is dropped.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.customermodule.mvp.model.ShopDetailModel;
import com.bralanix.customermodule.mvp.view.ShopDetailView;

public class ShopDetailPresenter extends BasePresenter<ShopDetailView>{
    /**
     * Passed to the model on every request; it is held for as long as the presenter lives.
     */
    private Context context;

    public ShopDetailPresenter(Context context) {
        this.context = context;
    }

    /**
     * 收藏店铺
     *
     * @param shopId
     */
    public void collectShop(String shopId) {
        // The raw BaseCallback ignores the success payload, so only the fact of success is
        // forwarded.
        ShopDetailModel.getInstance().collectShop(context, shopId, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    getView().onCollectShopSuccess();
                }

            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().onCollectShopFailure("收藏店铺失败：" + s);
                }
            }

            @Override
            public void onError(String s) {
                if (isViewAttached()) {
                    getView().onCollectShopFailure("收藏店铺失败：" + s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 取消店铺收藏
     *
     * @param shopId
     */
    public void cancelCollectionShop(String shopId) {
        // Works like collectShop, but failures use the prefix 取消收藏失败： and go to the
        // cancel-specific view method. This lets the view tell which of the two requests failed.
        ShopDetailModel.getInstance().cancelCollectionShop(context, shopId, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    getView().onCancelCollectionShopSuccess();
                }

            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().onCancelCollectionShopFailure("取消收藏失败：" + s);
                }
            }

            @Override
            public void onError(String s) {
                if (isViewAttached()) {
                    getView().onCancelCollectionShopFailure("取消收藏失败：" + s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
