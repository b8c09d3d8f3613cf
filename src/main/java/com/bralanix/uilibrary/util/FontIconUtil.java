/*
 * Loads the icon font from the app assets, applies it to the given text view, and shows the glyph
 * text held in a string resource.
 */
package com.bralanix.uilibrary.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontIconUtil {
    public static void setIcon(Context context, TextView textView, int idResId) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "icon_font/iconfont.ttf");
        textView.setTypeface(typeface);
        textView.setText(context.getResources().getText(idResId).toString());
    }
}
