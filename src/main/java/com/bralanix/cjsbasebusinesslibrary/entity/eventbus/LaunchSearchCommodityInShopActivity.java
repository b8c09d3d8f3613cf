package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

/**
 * Description: 进入 店铺页 搜索商品 事件总线
 */

public class LaunchSearchCommodityInShopActivity {
}
