/*
 * Fills the router's path table for the "customer" group, which the root table reaches under the
 * key "customer". Each entry maps a path to a RouteMeta holding the screen class, the same path
 * and the group name. It also holds a map of injectable fields (or null) and the two ints passed
 * as priority and extra. Map keys are unique, so a second put with an existing path replaces the
 * first.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralanix.customermodule.activity.AboutCJSActivity;
import com.bralanix.customermodule.activity.AddOrEditAddressActivity;
import com.bralanix.customermodule.activity.AllShopCartActivity;
import com.bralanix.customermodule.activity.CommentShopActivity;
import com.bralanix.customermodule.activity.HomeLocationActivity;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.customermodule.activity.MyAddressActivity;
import com.bralanix.customermodule.activity.MyCollectionActivity;
import com.bralanix.customermodule.activity.MyHistoryActivity;
import com.bralanix.customermodule.activity.NoticeActivity;
import com.bralanix.customermodule.activity.OrderFinishOrAbnormalActivity;
import com.bralanix.customermodule.activity.OrderHasMapActivity;
import com.bralanix.customermodule.activity.PayActivity;
import com.bralanix.customermodule.activity.SearchActivity;
import com.bralanix.customermodule.activity.SearchResultActivity;
import com.bralanix.customermodule.activity.SelectGaoDeMapActivity;
import com.bralanix.customermodule.activity.SettingActivity;
import com.bralanix.customermodule.activity.ShopCartActivity;
import com.bralanix.customermodule.activity.ShopDetailActivity;
import com.bralanix.customermodule.activity.ShopTypeActivity;
import com.bralanix.customermodule.activity.SuggestionAndFeedbackActivity;
import com.bralanix.customermodule.citypick.activity.CityPickerActivity;

import java.util.Map;

/**
 * The customer module's routes, one line per @Route, in path order; a screen with @Autowired
 * fields names them with their TypeKind ordinal (11 OBJECT).
 */
public class ARouter$$Group$$customer implements IRouteGroup {

    /**
     * Only puts entries; it neither clears nor reads the map, so entries already in it from other
     * groups stay.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Every entry passes -1 and Integer.MIN_VALUE as its last two arguments. To add a route,
        // copy a line and change the class and both path strings. Keep the key and the path
        // argument equal, so the entry found reports the path it was looked up by.
        atlas.put("/customer/about", RouteMeta.build(RouteType.ACTIVITY, AboutCJSActivity.class, "/customer/about", "customer", null, -1, -2147483648));
        atlas.put("/customer/add_or_edit_address", RouteMeta.build(RouteType.ACTIVITY, AddOrEditAddressActivity.class, "/customer/add_or_edit_address", "customer", null, -1, -2147483648));
        atlas.put("/customer/all_shop_cart", RouteMeta.build(RouteType.ACTIVITY, AllShopCartActivity.class, "/customer/all_shop_cart", "customer", null, -1, -2147483648));
        // City picking sits in another package but still belongs to this group, because its path
        // and group argument both say customer.
        atlas.put("/customer/city_pick", RouteMeta.build(RouteType.ACTIVITY, CityPickerActivity.class, "/customer/city_pick", "customer", null, -1, -2147483648));
        atlas.put("/customer/comment_shop", RouteMeta.build(RouteType.ACTIVITY, CommentShopActivity.class, "/customer/comment_shop", "customer", null, -1, -2147483648));
        // The params map names a field that can be filled on arrival, with its type code. Each
        // such map is an anonymous HashMap subclass, which adds one extra class per route that has
        // one.
        atlas.put("/customer/home_location", RouteMeta.build(RouteType.ACTIVITY, HomeLocationActivity.class, "/customer/home_location", "customer", new java.util.HashMap<String, Integer>(){{put("currentLocationEntity", 11); }}, -1, -2147483648));
        atlas.put("/customer/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/customer/main", "customer", null, -1, -2147483648));
        atlas.put("/customer/my_address", RouteMeta.build(RouteType.ACTIVITY, MyAddressActivity.class, "/customer/my_address", "customer", null, -1, -2147483648));
        atlas.put("/customer/my_collection", RouteMeta.build(RouteType.ACTIVITY, MyCollectionActivity.class, "/customer/my_collection", "customer", null, -1, -2147483648));
        atlas.put("/customer/my_history", RouteMeta.build(RouteType.ACTIVITY, MyHistoryActivity.class, "/customer/my_history", "customer", null, -1, -2147483648));
        atlas.put("/customer/notice", RouteMeta.build(RouteType.ACTIVITY, NoticeActivity.class, "/customer/notice", "customer", null, -1, -2147483648));
        // The path says cancel while the class handles finished or abnormal orders; callers must
        // use the path exactly as written here.
        atlas.put("/customer/order_finish_or_cancel", RouteMeta.build(RouteType.ACTIVITY, OrderFinishOrAbnormalActivity.class, "/customer/order_finish_or_cancel", "customer", null, -1, -2147483648));
        atlas.put("/customer/order_has_map", RouteMeta.build(RouteType.ACTIVITY, OrderHasMapActivity.class, "/customer/order_has_map", "customer", null, -1, -2147483648));
        atlas.put("/customer/pay", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/customer/pay", "customer", null, -1, -2147483648));
        atlas.put("/customer/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/customer/search", "customer", null, -1, -2147483648));
        atlas.put("/customer/search_result", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/customer/search_result", "customer", null, -1, -2147483648));
        // Four routes carry a params map: home_location, select_gaode_map, shop_detail and
        // shop_type, each with one object field.
        atlas.put("/customer/select_gaode_map", RouteMeta.build(RouteType.ACTIVITY, SelectGaoDeMapActivity.class, "/customer/select_gaode_map", "customer", new java.util.HashMap<String, Integer>(){{put("firstAddressEntity", 11); }}, -1, -2147483648));
        atlas.put("/customer/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/customer/setting", "customer", null, -1, -2147483648));
        atlas.put("/customer/shop_cart", RouteMeta.build(RouteType.ACTIVITY, ShopCartActivity.class, "/customer/shop_cart", "customer", null, -1, -2147483648));
        // shopDetail is typed as an object, so the caller must pass it under this exact key; a
        // different key leaves the field unset.
        atlas.put("/customer/shop_detail", RouteMeta.build(RouteType.ACTIVITY, ShopDetailActivity.class, "/customer/shop_detail", "customer", new java.util.HashMap<String, Integer>(){{put("shopDetail", 11); }}, -1, -2147483648));
        atlas.put("/customer/shop_type", RouteMeta.build(RouteType.ACTIVITY, ShopTypeActivity.class, "/customer/shop_type", "customer", new java.util.HashMap<String, Integer>(){{put("shopType", 11); }}, -1, -2147483648));
        // The order of the puts does not change lookups by key; path order only makes the list
        // easier to read.
        atlas.put("/customer/suggestion_and_feedback", RouteMeta.build(RouteType.ACTIVITY, SuggestionAndFeedbackActivity.class, "/customer/suggestion_and_feedback", "customer", null, -1, -2147483648));
    }
}
