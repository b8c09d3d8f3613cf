/*
 * Receives the list of often-bought shops as ShopEntity items for the search screen, or a failure
 * message.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;

import java.util.List;

public interface SearchView extends BaseView {
    public void onGetOftenBuyShopListSuccess(List<ShopEntity> shopEntityList);

    public void onGetOftenBuyShopListFailure(String msg);
}
