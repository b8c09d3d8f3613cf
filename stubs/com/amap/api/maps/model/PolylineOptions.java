/*
 * Stand-in for the AMap map SDK's PolylineOptions (com.amap.api.maps.model): what a line on the
 * map is made from.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xFF000000;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    List<LatLng> getPoints() {
        return points;
    }

    int getColor() {
        return color;
    }
}
