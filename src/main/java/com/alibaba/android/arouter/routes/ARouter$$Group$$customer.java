package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralanix.customermodule.activity.AllShopCartActivity;
import com.bralanix.customermodule.activity.MyCollectionActivity;
import com.bralanix.customermodule.activity.MyHistoryActivity;
import com.bralanix.customermodule.activity.PayActivity;
import com.bralanix.customermodule.activity.SearchActivity;
import com.bralanix.customermodule.activity.SearchResultActivity;
import com.bralanix.customermodule.activity.ShopDetailActivity;
import com.bralanix.customermodule.activity.ShopTypeActivity;

import java.util.Map;

/**
 * The customer module's routes, one line per @Route, in path order, e.g.
 * atlas.put("/customer/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/customer/main", "customer", null, -1, -2147483648));
 * A screen whose @Autowired fields are filled from the extras names them with their TypeKind
 * ordinal (8 STRING, 3 INT, 11 OBJECT, ...) in place of null:
 * new java.util.HashMap<String, Integer>(){{put("shopDetail", 11); }}
 */
public class ARouter$$Group$$customer implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/customer/all_shop_cart", RouteMeta.build(RouteType.ACTIVITY, AllShopCartActivity.class, "/customer/all_shop_cart", "customer", null, -1, -2147483648));
        atlas.put("/customer/my_collection", RouteMeta.build(RouteType.ACTIVITY, MyCollectionActivity.class, "/customer/my_collection", "customer", null, -1, -2147483648));
        atlas.put("/customer/my_history", RouteMeta.build(RouteType.ACTIVITY, MyHistoryActivity.class, "/customer/my_history", "customer", null, -1, -2147483648));
        atlas.put("/customer/pay", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/customer/pay", "customer", null, -1, -2147483648));
        atlas.put("/customer/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/customer/search", "customer", null, -1, -2147483648));
        atlas.put("/customer/search_result", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/customer/search_result", "customer", null, -1, -2147483648));
        atlas.put("/customer/shop_detail", RouteMeta.build(RouteType.ACTIVITY, ShopDetailActivity.class, "/customer/shop_detail", "customer", new java.util.HashMap<String, Integer>(){{put("shopDetail", 11); }}, -1, -2147483648));
        atlas.put("/customer/shop_type", RouteMeta.build(RouteType.ACTIVITY, ShopTypeActivity.class, "/customer/shop_type", "customer", new java.util.HashMap<String, Integer>(){{put("shopType", 11); }}, -1, -2147483648));
    }
}
