/*
 * Builds a standalone TextView chip for one search tag, with 13sp centred text in the tag colours
 * and no layout params of its own.
 */
package com.bralanix.uilibrary.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.bralanix.basecommonlibrary.util.DimensionUtil;
import com.bralanix.uilibrary.R;

public class SearchTagTextView {
    public static TextView getSearchTagTextView(Context context, String tag){
        // Padding is 10dp left and right and 5dp top and bottom, converted to pixels for this
        // context's density.
        int dp1 = DimensionUtil.dp2px(context, 10);
        int dp12 = DimensionUtil.dp2px(context, 5);

        TextView textView = new TextView(context);
        textView.setText(tag);
        textView.setTextSize(13);
        textView.setTextColor(context.getResources().getColor(R.color.tag_text_color));
        textView.setPadding(dp1, dp12, dp1, dp12);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(context.getResources().getColor(R.color.tag_bg));

        return textView;
    }
}
