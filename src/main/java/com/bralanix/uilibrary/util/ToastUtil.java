/*
 * Thin wrappers that pass text to CenterToast.showToast with fixed third and fourth arguments per
 * method; each resource-id overload looks up the string and calls its text twin.
 */
package com.bralanix.uilibrary.util;

import android.content.Context;

import com.bralanix.uilibrary.widget.CenterToast;

public class ToastUtil {
    /**
     * toast 显示默认提示信息
     *
     * @param context Context
     * @param hint    String
     */
    public static void showText(Context context, String hint) {
        // showText passes -1 as the last argument, showError passes 1 and showCorrect passes 0.
        CenterToast.showToast(context, hint, 0, -1);
    }

    public static void showText(Context context, int hintId) {
        // toString() drops any styling spans the resource text carries.
        showText(context, context.getResources().getText(hintId).toString());
    }

    public static void showError(Context context, String error) {
        CenterToast.showToast(context, error, 0, 1);
    }

    public static void showError(Context context, int errorId) {
        showError(context, context.getResources().getText(errorId).toString());
    }

    public static void showCorrect(Context context, String correct) {
        CenterToast.showToast(context, correct, 0, 0);
    }

    public static void showCorrect(Context context, int correctId) {
        showCorrect(context, context.getResources().getText(correctId).toString());
    }

    public static void showLongToast(Context context, String hint, int type) {
        // Only this pair passes 1 as the third argument, and it takes the last argument from the
        // caller.
        CenterToast.showToast(context, hint, 1, type);
    }

    public static void showLongToast(Context context, int hintId, int type) {
        showLongToast(context, context.getResources().getText(hintId).toString(), type);
    }
}
