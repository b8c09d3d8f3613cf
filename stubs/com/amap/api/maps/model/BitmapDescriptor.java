/*
 * Stand-in for the AMap map SDK's BitmapDescriptor (com.amap.api.maps.model): a marker's icon.
 * The stand-in renders nothing, so the handle holds nothing.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
