/*
 * Pairs a list position with a count change, both fixed by the constructor and replaceable by
 * setters.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 更新购买数量
 */

public class UpdateCommodityBuyNum {

    private int commodityPosition;//要更新商品数量的位置
    /**
     * Stored exactly as given with no range check, so zero or negative values reach readers
     * unchanged.
     */
    private int changeNum;//清除掉 普通选项不加Num

    public UpdateCommodityBuyNum(int commodityPosition, int changeNum) {
        this.commodityPosition = commodityPosition;
        this.changeNum = changeNum;
    }

    public int getCommodityPosition() {
        return commodityPosition;
    }

    public void setCommodityPosition(int commodityPosition) {
        this.commodityPosition = commodityPosition;
    }

    public int getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(int changeNum) {
        this.changeNum = changeNum;
    }
}
