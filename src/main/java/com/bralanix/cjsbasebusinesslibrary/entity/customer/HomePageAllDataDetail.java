package com.bralanix.cjsbasebusinesslibrary.entity.customer;

import java.util.List;

/**
 * Everything the home page shows: a page of nearby shops, the carousel, the shop types and the
 * subjects.
 */
public class HomePageAllDataDetail {

    private shopPageResult shopPageResult;
    private List<LoopImageEntity> loopImageList;
    private List<ShopType> shopTypeList;
    private List<ShopType> subjectList;

    public shopPageResult getShopPageResult() {
        return shopPageResult;
    }

    public List<LoopImageEntity> getLoopImageList() {
        return loopImageList;
    }

    public List<ShopType> getShopTypeList() {
        return shopTypeList;
    }

    public List<ShopType> getSubjectList() {
        return subjectList;
    }

    /**
     * One page of shops and the number of shops in all pages.
     */
    public static class shopPageResult {

        private int totalCount;
        private List<ShopEntity> pageList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ShopEntity> getPageList() {
            return pageList;
        }
    }
}
