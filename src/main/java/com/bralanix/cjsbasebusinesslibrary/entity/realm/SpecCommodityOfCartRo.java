/*
 * Defines a Realm-persisted row whose primary key is id and which holds a commodity id, a user id,
 * two option strings, a purchase count and a total price. The commodityId and userId fields are
 * indexed so that queries filtering on them can use an index.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Desc : 每个自有商品在购物车的规格信息
 */

public class SpecCommodityOfCartRo extends RealmObject {

    /**
     * Realm allows only one object per primary-key value, so a second object with the same id must
     * update the stored one rather than be inserted beside it.
     */
    @PrimaryKey
    private String id;
    @Index
    private String commodityId;

    private String optionListString;

    private String optionNameListDes;

    private int buyNum;

    private int totalPrice;
    @Index
    private String userId;

    /**
     * Realm builds managed instances through this public no-argument constructor, so it must stay
     * even if other constructors are added.
     */
    public SpecCommodityOfCartRo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getOptionListString() {
        return optionListString;
    }

    public void setOptionListString(String optionListString) {
        this.optionListString = optionListString;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOptionNameListDes() {
        return optionNameListDes;
    }

    public void setOptionNameListDes(String optionNameListDes) {
        this.optionNameListDes = optionNameListDes;
    }
}
