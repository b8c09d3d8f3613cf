/*
 * Shop review body filled through setters; the int flags and the star rating stay 0 unless they
 * are set, because they are primitives.
 */
package com.bralanix.httplibrary.entity.requestbody;

/**
 * FileName: RequestCommentShop.java
 * Description: 评价商家请求体
 */
public class RequestCommentShop {
    private String comment;
    /**
     * Both flags are ints rather than booleans and hold whatever value the caller passes.
     */
    private int isShowName;
    private int isSatisfy;
    private String labelText;
    private String orderId;
    /**
     * Two fixed picture slots, picUrl and picUrl1, instead of a list; either may be left null.
     */
    private String picUrl;
    private String picUrl1;
    private String shopId;
    private int star;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setIsShowName(int isShowName) {
        this.isShowName = isShowName;
    }

    public void setIsSatisfy(int isSatisfy) {
        this.isSatisfy = isSatisfy;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
