/*
 * Same page shape as CommentListResult, but it holds OrderEntity items; it has getters only, and
 * pageList stays null when the JSON lacks it.
 */
package com.bralanix.httplibrary.entity.result;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;

import java.util.List;

/**
 * FileName: OrderListResult.java
 * Description: 订单列表(分页): {"totalCount": N, "pageList": [...]}
 */
public class OrderListResult {
    private int totalCount;
    private List<OrderEntity> pageList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<OrderEntity> getPageList() {
        return pageList;
    }
}
