package com.bralanix.cjsbasebusinesslibrary.entity.customer;

/**
 * The notice shown on the home page.
 */
public class NoticeEntity {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
