/*
 * Stand-in for the AMap map SDK's Polyline (com.amap.api.maps.model): a line added to the map.
 * The stand-in renders nothing; the line keeps its points and colour.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<LatLng> points;
    private final int color;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
