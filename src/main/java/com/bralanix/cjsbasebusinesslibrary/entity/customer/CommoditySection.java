/*
 * Wraps CommodityEntity as SectionEntity rows: the first constructor makes a header with a title,
 * the second an item row.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CommoditySection extends SectionEntity<CommodityEntity> {

    public CommoditySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CommoditySection(CommodityEntity commodityEntity) {
        super(commodityEntity);
    }
}
