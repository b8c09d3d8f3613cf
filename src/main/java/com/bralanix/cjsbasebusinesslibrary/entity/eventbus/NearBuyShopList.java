/*
 * Event carrying shop ids for buying on the way; it keeps the list reference it is given.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

import java.util.List;

/**
 * Description: 顺路购的商店id列表
 */
public class NearBuyShopList {

    private List<String> shopIdList;

    public NearBuyShopList(List<String> shopIdList) {
        this.shopIdList = shopIdList;
    }

    public List<String> getShopIdList() {
        return shopIdList;
    }
}
