/*
 * Shows follow-up dialogs after a runtime permission request, but only when the platform reports
 * that no rationale should be shown for that permission. One dialog sends the user to this app's
 * system settings page; the other only shows a title and message. Each kind keeps its latest
 * dialog in a static field, so a new call dismisses the previous one first.
 */
package com.bralanix.uilibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;

import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

public class PermissionAlertUtil {
    private static BaseAlertDialog showRequestPermSettingAlertDialog;
    private static BaseAlertDialog showRequestPermTextAlertDialog;

    /**
     * 提示用户前往应用设置页手动授权
     *
     * @param perm
     * @param activity
     */
    public static void showRequestPermSettingAgain(@NonNull final String perm, final Activity activity, @StringRes int textId) {
        //当请求权限失败，只要不点“勾选禁止后不再询问”,一直都会弹出，如果不请求权限，则不会有弹框提示；一旦勾选禁止后，如果不需要去手动授权，就无需弹出
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
            if (null != showRequestPermSettingAlertDialog) {
                showRequestPermSettingAlertDialog.dismiss();
            }
            showRequestPermSettingAlertDialog = new BaseAlertDialog(activity);
            // show() must come first: the dialog binds its views during show, and the setters
            // below dereference them.
            showRequestPermSettingAlertDialog.show();
            showRequestPermSettingAlertDialog.setMessage(textId)
                    .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                    .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRequestPermSettingAlertDialog.dismiss();
                            // Opens this app's details page in system settings, addressed by a
                            // package: URI built from the activity's package name.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            // A negative request code means no result is delivered back to the
                            // activity.
                            activity.startActivityForResult(intent, -1);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null);

        }
    }

    /**
     * Same check and replacement as the settings prompt, but this dialog has a fixed title and one
     * confirm button that only dismisses it.
     */
    public static void showRequestPermTextAgain(@NonNull final String perm, final Activity activity, @StringRes int textId) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
            if (null != showRequestPermTextAlertDialog) {
                showRequestPermTextAlertDialog.dismiss();
            }
            showRequestPermTextAlertDialog = new BaseAlertDialog(activity);
            showRequestPermTextAlertDialog.show();
            showRequestPermTextAlertDialog.setDialogTitle(R.string.title_setting_perm)
                    .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                    .setMessage(textId)
                    .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                    .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRequestPermTextAlertDialog.dismiss();
                        }
                    });
        }
    }
}
