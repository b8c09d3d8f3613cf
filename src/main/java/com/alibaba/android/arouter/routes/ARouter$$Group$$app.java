/*
 * Fills the router's path table for the "app" group with two login screens and one service. The
 * root table reaches this class through its "app" key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralanix.cunjisong.activity.LoginActivity;
import com.bralanix.cunjisong.activity.SelectLoginTypeActivity;
import com.bralanix.cunjisong.global.JsonServiceImpl;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // PROVIDER type makes this path give a service instance, not a screen. The same class is
        // also listed in the provider table under the serialization interface name.
        atlas.put("/app/json_service", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/app/json_service", "app", null, -1, -2147483648));
        atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, -2147483648));
        atlas.put("/app/select_login_type", RouteMeta.build(RouteType.ACTIVITY, SelectLoginTypeActivity.class, "/app/select_login_type", "app", null, -1, -2147483648));
    }
}
