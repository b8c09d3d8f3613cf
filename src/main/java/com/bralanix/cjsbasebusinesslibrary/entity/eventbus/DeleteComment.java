/*
 * Event carrying the id of a deleted comment, fixed at construction.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 删除了评论
 */
public class DeleteComment {

    private String id;

    public DeleteComment(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
