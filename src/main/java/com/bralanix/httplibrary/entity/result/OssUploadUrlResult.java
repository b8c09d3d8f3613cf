/*
 * Holds the two URLs returned by the oss upload-url request, a picture URL and an upload URL, as
 * plain getters and setters.
 */
package com.bralanix.httplibrary.entity.result;

/**
 * FileName: OssUploadUrlResult.java
 * Description: oss上传信息
 */

public class OssUploadUrlResult {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    private String uploadUrl;
}
