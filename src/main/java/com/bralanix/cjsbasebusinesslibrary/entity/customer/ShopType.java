/*
 * Holds a shop type's id, name, icon and description; the home page fills one list of these for
 * shop types and another for subjects, and only id and name have setters.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

/**
 * A type of shop (or a subject) on the home page.
 */
public class ShopType {

    private int shopTypeId;
    private String name;
    private String icon;
    private String describe;

    public int getShopTypeId() {
        return shopTypeId;
    }

    public void setShopTypeId(int shopTypeId) {
        this.shopTypeId = shopTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescribe() {
        return describe;
    }
}
