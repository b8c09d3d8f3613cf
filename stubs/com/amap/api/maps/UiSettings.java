/*
 * Stand-in for the AMap map SDK's UiSettings (com.amap.api.maps): the map's own controls, which
 * the stand-in does not show.
 */
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
