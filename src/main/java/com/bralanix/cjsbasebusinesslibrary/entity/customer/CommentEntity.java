/*
 * A read-only view of a shop comment: every field has a getter and none has a setter. Nothing in
 * this class changes them once the object is built.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

import java.util.Date;

/**
 * A comment on a shop.
 */
public class CommentEntity {

    private String id;
    private String buyerHeadPic;
    private String buyerName;
    /**
     * gmtCreate is a Date object, which DateUtil.showTimeText or formatToOredrDate can turn into
     * text.
     */
    private Date gmtCreate;
    private int star;
    private String comment;
    private int isPic;//1 有图片
    private String picUrl;
    /**
     * There are two fixed picture fields, so a comment carries at most two picture links here.
     */
    private String picUrl1;
    private int isMyself;//1 自己的评论，可删除

    public String getId() {
        return id;
    }

    public String getBuyerHeadPic() {
        return buyerHeadPic;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public int getStar() {
        return star;
    }

    public String getComment() {
        return comment;
    }

    public int getIsPic() {
        return isPic;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public int getIsMyself() {
        return isMyself;
    }
}
