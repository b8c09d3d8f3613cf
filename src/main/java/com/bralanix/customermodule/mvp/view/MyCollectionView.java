/*
 * Receives the collected shop list as a CollectionListResult, or a failure message, for the
 * collection screen.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.httplibrary.entity.result.CollectionListResult;

public interface MyCollectionView extends BaseView {
    public void onGetCollectionShopListSuccess(CollectionListResult collectionListResult);

    public void onGetCollectionShopListFailure(String msg);
}
