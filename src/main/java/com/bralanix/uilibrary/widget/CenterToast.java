/*
 * Builds a fresh toast_center view on each call, fills in the text and an optional icon, and shows
 * the toast centred with no offset.
 */
package com.bralanix.uilibrary.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralanix.uilibrary.R;

/**
 * A toast in the middle of the screen. duration: 0 short, 1 long; type: -1 text only, 0 with the
 * correct mark, 1 with the error mark.
 */
public class CenterToast {

    public static void showToast(Context context, String text, int duration, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_center, null);
        ((TextView) view.findViewById(R.id.toast_tv)).setText(text);
        ImageView iconIv = view.findViewById(R.id.toast_icon_iv);
        // Any other type, -1 included, leaves the icon as the layout declares it.
        if (type == 0) {
            iconIv.setImageResource(R.mipmap.toast_correct);
            iconIv.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            iconIv.setImageResource(R.mipmap.toast_error);
            iconIv.setVisibility(View.VISIBLE);
        }
        // Only the inflation uses the given context; the toast itself is made on the application
        // context.
        Toast toast = new Toast(context.getApplicationContext());
        // Any duration but 1, such as 0 or 5, gives a short toast.
        toast.setDuration(duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
