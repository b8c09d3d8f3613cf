/*
 * Receives outcomes for collecting a shop and cancelling that collection; ShopDetailPresenter
 * passes prefixed messages on failure.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;

public interface ShopDetailView extends BaseView{
    public void onCollectShopSuccess();

    public void onCollectShopFailure(String msg);

    public void onCancelCollectionShopSuccess();

    public void onCancelCollectionShopFailure(String msg);
}
