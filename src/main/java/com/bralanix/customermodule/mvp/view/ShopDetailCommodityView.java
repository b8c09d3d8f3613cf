/*
 * Receives a shop's commodities grouped as CommodityCategoryEntity items, or a failure message
 * already prefixed by ShopDetailCommodityPresenter.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityCategoryEntity;

import java.util.List;

public interface ShopDetailCommodityView extends BaseView {
    public void onGetCommodityListSuccess(List<CommodityCategoryEntity> commodityCategoryEntityList);

    public void onGetCommodityListFailure(String msg);
}
