/*
 * Receives the shops found by a search as a list of ShopEntity, or a failure message.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;

import java.util.List;

public interface SearchResultView extends BaseView {
    public void onGetSearchShopListSuccess(List<ShopEntity> shopEntityList);

    public void onGetSearchShopListFailure(String msg);
}
