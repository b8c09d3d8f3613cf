/*
 * A category's id, name and commodity list as received, plus two values the screen sets: the count
 * chosen in it and whether it is the current one.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

import java.util.List;

/**
 * A category of a shop's commodities with the commodities in it.
 */
public class CommodityCategoryEntity {

    private String id;
    private String name;
    /**
     * No setter, and the list is null if the data has none, so check it before iterating.
     */
    private List<CommodityEntity> commodityList;
    private int buyNumInCategory;//本地：分类下已选数量
    private boolean selected;//本地选中状态

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CommodityEntity> getCommodityList() {
        return commodityList;
    }

    public int getBuyNumInCategory() {
        return buyNumInCategory;
    }

    public void setBuyNumInCategory(int buyNumInCategory) {
        this.buyNumInCategory = buyNumInCategory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
