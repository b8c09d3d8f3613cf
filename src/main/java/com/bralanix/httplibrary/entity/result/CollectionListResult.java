package com.bralanix.httplibrary.entity.result;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;

/**
 * FileName: CollectionListResult.java
 * Description: 收藏店铺列表(分页): the same page of shops as the home page's,
 * {"totalCount": N, "pageList": [...]}
 */
public class CollectionListResult extends HomePageAllDataDetail.shopPageResult {
}
