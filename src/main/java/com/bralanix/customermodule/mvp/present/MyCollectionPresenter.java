/*
 * Loads one page of the user's collected shops through the shared MyCollectionModel instance and
 * reports the page, or a failure message, to the view. A null result is treated as a failure
 * rather than passed on.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.customermodule.mvp.model.MyCollectionModel;
import com.bralanix.customermodule.mvp.view.MyCollectionView;
import com.bralanix.httplibrary.entity.result.CollectionListResult;

public class MyCollectionPresenter extends BasePresenter<MyCollectionView> {

    private Context context;

    public MyCollectionPresenter(Context context) {
        this.context = context;
    }

    /**
     * currentPage and limit go to the model unchanged.
     */
    public void getMyCollectionShopList(int currentPage, int limit) {
        MyCollectionModel.getInstance().getMyCollectionShopList(context, currentPage, limit, new BaseCallback<CollectionListResult>() {
            @Override
            public void onSuccess(CollectionListResult collectionListResult) {
                // A null result is turned into a failure with a fixed message instead of reaching
                // onGetCollectionShopListSuccess. A non-null result with no entries still counts
                // as success. Each branch checks attachment on its own because either one may call
                // the view.
                if (null != collectionListResult) {
                    if (isViewAttached()) {
                        getView().onGetCollectionShopListSuccess(collectionListResult);
                    }
                } else {
                    if (isViewAttached()) {
                        getView().onGetCollectionShopListFailure("获取数据为空");
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    // onFailure and onError share this prefix, e.g. "timeout" becomes
                    // 获取收藏店铺失败：timeout.
                    getView().onGetCollectionShopListFailure("获取收藏店铺失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onGetCollectionShopListFailure("获取收藏店铺失败：" + e);
                }
            }
        });
    }

}
