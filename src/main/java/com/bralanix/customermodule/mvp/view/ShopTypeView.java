/*
 * Receives one page of shops from ShopTypePresenter, or its prefixed message for both failure and
 * error.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;

public interface ShopTypeView extends BaseView{
    public void onGetShopListSuccess(HomePageAllDataDetail.shopPageResult reSult);

    public void onGetShopListFailure(String msg);
}
