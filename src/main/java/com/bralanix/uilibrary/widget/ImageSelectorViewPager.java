package com.bralanix.uilibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo previews, one photo a page.
 */
public class ImageSelectorViewPager extends ViewPager {

    public ImageSelectorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
