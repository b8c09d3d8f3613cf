package com.bralanix.httplibrary.entity.result;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;

import java.util.List;

/**
 * FileName: CollectionListResult.java
 * Description: 收藏店铺列表(分页): {"totalCount": N, "pageList": [...]}
 */
public class CollectionListResult {
    private int totalCount;
    private List<ShopEntity> pageList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ShopEntity> getPageList() {
        return pageList;
    }
}
