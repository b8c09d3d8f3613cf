/*
 * Makes a smooth scroll end with the target item's start edge lined up with the list's start edge,
 * on both axes, rather than stopping at whichever edge is nearer.
 */
package com.bralanix.uilibrary.widget;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START; //无论向上还是向下都以最上端为基准
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START; //无论向上还是向下都以最上端为基准
    }
}
