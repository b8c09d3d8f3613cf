/*
 * Receives each part of the home page through its own callback, whether a detail entity, a list or
 * a paged shop result. A single error callback serves all of these parts.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.LoopImageEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.NoticeEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopType;

import java.util.List;

public interface HomePageView extends BaseView {
    void getAdDetailSuccess(LoopImageEntity data);
    void updateLoopImageList(List<LoopImageEntity> data);
    void updateShopTypeList(List<ShopType> data);
    void updateShopList(HomePageAllDataDetail.shopPageResult data);
    void getNoticeSuccess(NoticeEntity data);
    void updateShopRecommendLsit(List<ShopType> data);
    /**
     * This is the only failure method declared here, so its string alone has to say which part
     * failed.
     */
    void getHomePageAllDataDetailError(String data);


}
