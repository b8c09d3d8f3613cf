/*
 * Stand-in for the AMap map SDK's Marker (com.amap.api.maps.model): a marker added to the map.
 * The stand-in renders nothing; showInfoWindow builds the window through the map's
 * InfoWindowAdapter, as the renderer would before drawing it.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public class Marker {

    private final AMap map;
    private final String id;
    private final MarkerOptions options;
    private String title;
    private Point pixels;

    public Marker(AMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** Where the marker stands: fixed pixels of the view, if set, read at the current camera. */
    public LatLng getPosition() {
        return pixels != null ? map.getProjection().fromScreenLocation(pixels) : options.getPosition();
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showInfoWindow() {
        map.renderInfoWindow(this);
    }

    public void hideInfoWindow() {
    }

    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }
}
