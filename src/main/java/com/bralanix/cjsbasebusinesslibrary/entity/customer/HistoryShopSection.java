/*
 * Same section wrapper for ShopEntity: it builds either a titled header row or a row carrying one
 * shop.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HistoryShopSection extends SectionEntity<ShopEntity> {

    public HistoryShopSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HistoryShopSection(ShopEntity shopEntity) {
        super(shopEntity);
    }
}
