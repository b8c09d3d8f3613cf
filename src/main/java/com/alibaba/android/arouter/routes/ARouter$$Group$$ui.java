/*
 * Fills the router's path table for the "ui" group with three screens: a web view, a photo picker
 * and a single-photo preview.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralanix.uilibrary.activity.BaseWebViewActivity;
import com.bralanix.uilibrary.photoalbum.activity.PhotoSelectActivity;
import com.bralanix.uilibrary.photoalbum.activity.SinglePreviewPhotoActivity;

import java.util.Map;

/**
 * The ui library's routes, one line per @Route, in path order.
 */
public class ARouter$$Group$$ui implements IRouteGroup {

    /**
     * All three routes pass null for the params map, and the same -1 and Integer.MIN_VALUE ints as
     * the other groups.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group argument ui matches the path's first segment; a route whose two disagree is
        // not listed under the group its path names.
        atlas.put("/ui/base_webview", RouteMeta.build(RouteType.ACTIVITY, BaseWebViewActivity.class, "/ui/base_webview", "ui", null, -1, -2147483648));
        atlas.put("/ui/select_photo", RouteMeta.build(RouteType.ACTIVITY, PhotoSelectActivity.class, "/ui/select_photo", "ui", null, -1, -2147483648));
        atlas.put("/ui/single_preview_photo", RouteMeta.build(RouteType.ACTIVITY, SinglePreviewPhotoActivity.class, "/ui/single_preview_photo", "ui", null, -1, -2147483648));
    }
}
