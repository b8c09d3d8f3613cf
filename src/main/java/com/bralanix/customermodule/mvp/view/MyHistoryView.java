/*
 * Receives a list of ShopEntity for the history screen, or a message string when loading fails.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;

import java.util.List;

public interface MyHistoryView extends BaseView {
    public void onGetShopListSuccess(List<ShopEntity> shopEntityList);

    public void onGetShopListFailure(String msg);
}
