/*
 * Stand-in for the AMap map SDK's marker Animation (com.amap.api.maps.model.animation). The
 * stand-in renders nothing, so an animation changes no marker.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public class Animation {

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setDuration(long duration) {
    }
}
