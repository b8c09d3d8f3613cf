/*
 * Loads the shops for the browsing history screen through the shared MyHistoryModel instance and
 * passes the list, or a prefixed failure message, to the view.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.customermodule.mvp.model.MyHistoryModel;
import com.bralanix.customermodule.mvp.view.MyHistoryView;

import java.util.List;

public class MyHistoryPresenter extends BasePresenter<MyHistoryView> {

    private Context context;

    public MyHistoryPresenter(Context context) {
        this.context = context;
    }

    /**
     * No ids are passed from here: the model call receives only the context and the callback, so
     * the model decides which shops to load.
     */
    public void getShopListByIds() {
        MyHistoryModel.getInstance().getShopListByIds(context, new BaseCallback<List<ShopEntity>>() {
            @Override
            public void onSuccess(List<ShopEntity> shopEntityList) {
                if (isViewAttached()) {
                    getView().onGetShopListSuccess(shopEntityList);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    // Failure and error share one prefixed message and one view method, e.g.
                    // "timeout" becomes 获取足迹列表失败：timeout.
                    getView().onGetShopListFailure("获取足迹列表失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onGetShopListFailure("获取足迹列表失败：" + e);
                }
            }
        });
    }

}
