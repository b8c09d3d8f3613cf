/*
 * Data holder for one image entry: its source, an int type, a param string, a shop category name
 * and an image format. Accessors read and write the fields directly, so unset values stay null or
 * 0.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

public class LoopImageEntity {
    private String imageSrc;
    /**
     * No allowed values are defined or checked here, and an unset entry reads 0.
     */
    private int imageType;
    private String param;
    // 店铺所在的分类名称
    private String shopTypeName;
    // 图片的格式
    private String format;

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getShopTypeName() {
        return shopTypeName;
    }

    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
