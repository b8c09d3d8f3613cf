/*
 * Stand-in for the AMap map SDK's CameraUpdate (com.amap.api.maps): a camera move, to a point
 * and zoom or to fit a box into the map's view less a padding.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(int width, int height) {
        if (bounds == null) {
            return position;
        }
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        double scale = Math.min(Math.max(1, width - 2 * padding) / Math.max(east - west, 1e-9),
                Math.max(1, height - 2 * padding) / Math.max(south - north, 1e-9));
        float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
        LatLng centre = Projection.fromWorld((west + east) / 2, (north + south) / 2);
        return new CameraPosition(centre, zoom);
    }
}
