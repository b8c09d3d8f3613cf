/*
 * Getters only. When reading JSON that lacks a key, pageList stays null and totalCount stays 0, so
 * code that iterates the list must handle null.
 */
package com.bralanix.httplibrary.entity.result;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommentEntity;

import java.util.List;

/**
 * FileName: CommentListResult.java
 * Description: 评论列表(分页): {"totalCount": N, "pageList": [...]}
 */
public class CommentListResult {
    private int totalCount;
    private List<CommentEntity> pageList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<CommentEntity> getPageList() {
        return pageList;
    }
}
