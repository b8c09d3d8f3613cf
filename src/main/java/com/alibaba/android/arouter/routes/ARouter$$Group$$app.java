package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralanix.cunjisong.global.JsonServiceImpl;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/app/json_service", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/app/json_service", "app", null, -1, -2147483648));
    }
}
