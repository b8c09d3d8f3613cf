/*
 * Loads the home page through the shared HomePageModel instance. One combined request supplies
 * shops, carousel images, shop types and subjects, and two separate requests fetch an ad and a
 * notice. The combined result is split across four view update calls, and its failures reach the
 * view as raw text without a prefix. The ad and notice requests report only success; their
 * failures and errors leave the view untouched.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.LoopImageEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.NoticeEntity;
import com.bralanix.customermodule.mvp.model.HomePageModel;
import com.bralanix.customermodule.mvp.view.HomePageView;

public class HomePagePresent extends BasePresenter<HomePageView> {

    private Context context;

    public HomePagePresent(Context context) {
        this.context = context;
    }

    /**
     * currentPage, limit and areaId go to the model unchanged, so paging and area filtering are
     * decided by the caller.
     */
    public void getHomePageAllDataDetail(int currentPage, int limit, int areaId) {
        HomePageModel.getInstance().getHomePageAllDataDetail(context, currentPage, limit, areaId, new BaseCallback<HomePageAllDataDetail>() {
            @Override
            public void onSuccess(HomePageAllDataDetail homePageAllDataDetail) {
                // A single attachment check guards all four updates, so the view receives either
                // every part of the detail or none of it.
                if (isViewAttached()) {
                    getView().updateShopList(homePageAllDataDetail.getShopPageResult());
                    getView().updateLoopImageList(homePageAllDataDetail.getLoopImageList());
                    getView().updateShopTypeList(homePageAllDataDetail.getShopTypeList());
                    getView().updateShopRecommendLsit(homePageAllDataDetail.getSubjectList());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    // The model's text is passed on without any prefix, and onError below uses the
                    // same view method.
                    getView().getHomePageAllDataDetailError(error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().getHomePageAllDataDetailError(e);
                }
            }
        });
    }

    public void getAdDetail() {
        HomePageModel.getInstance().getAdDetail(context, new BaseCallback<LoopImageEntity>() {
            @Override
            public void onSuccess(LoopImageEntity loopImageEntity) {
                if (isViewAttached()) {
                    getView().getAdDetailSuccess(loopImageEntity);
                }
            }

            @Override
            public void onComplete() {

            }

            // A failed ad request produces no view call, so the view gets no signal at all.
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String e) {

            }
        });
    }

    public void getNotice() {
        HomePageModel.getInstance().getNotice(context, new BaseCallback<NoticeEntity>() {
            @Override
            public void onSuccess(NoticeEntity noticeEntity) {
                if (isViewAttached()) {
                    getView().getNoticeSuccess(noticeEntity);
                }
            }

            @Override
            public void onComplete() {

            }

            // As with the ad request, a failed or erroring notice fetch makes no view call.
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(String e) {

            }
        });
    }

}
