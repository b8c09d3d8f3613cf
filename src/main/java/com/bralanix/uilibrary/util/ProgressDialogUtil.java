package com.bralanix.uilibrary.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bralanix.uilibrary.R;

/**
 * The one loading dialog of the app: showDialog puts it up over the given screen, and a second
 * showDialog while it is up over the same screen only changes its text; dismissDialog takes it
 * down.
 */
public class ProgressDialogUtil {

    private static ProgressDialogUtil instance;
    private static Dialog dialog;
    private static Context owner;
    private static TextView messageTv;

    public static ProgressDialogUtil getInstance() {
        if (instance == null) {
            instance = new ProgressDialogUtil();
        }
        return instance;
    }

    public void showDialog(Context context) {
        showDialog(context, context.getString(R.string.loading));
    }

    public void showDialog(Context context, String message) {
        if (dialog == null || !dialog.isShowing() || owner != context) {
            dismissDialog();
            owner = context;
            dialog = new Dialog(context, R.style.loading_dialog);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.setCanceledOnTouchOutside(false);
            messageTv = dialog.findViewById(R.id.loading_tv);
            dialog.show();
        }
        messageTv.setText(message);
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
        messageTv = null;
    }
}
