/*
 * Feedback body holding the written description and a list of picture URLs; it is set-only and
 * filled in field by field before it is sent.
 */
package com.bralanix.httplibrary.entity.requestbody;

import java.util.List;

/**
 * FileName: RequestAddFeedback.java
 * Description: 意见反馈请求体
 */
public class RequestAddFeedback {
    private String description;
    private List<String> picUrls;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }
}
