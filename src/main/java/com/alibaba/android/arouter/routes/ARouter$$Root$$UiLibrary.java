/*
 * Adds one entry to the caller's route map, linking the group name "ui" to its group class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$UiLibrary implements IRouteRoot {

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Map.put replaces any earlier class stored under "ui".
        routes.put("ui", ARouter$$Group$$ui.class);
    }
}
