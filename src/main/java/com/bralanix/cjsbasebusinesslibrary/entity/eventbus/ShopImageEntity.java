package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * A picture of a shop's info page.
 */
public class ShopImageEntity {

    private int type;//1 商家信息图片
    private String picUrl;

    public int getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
