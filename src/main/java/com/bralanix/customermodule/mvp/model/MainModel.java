/*
 * Checks the server for a newer app version and, if one applies, shows a single update dialog that
 * can start an APK download. The reply's forceUpdate value picks the flow: a value below 2 shows
 * the dialog unless the user earlier declined that same version, 1 makes it non-cancelable with no
 * cancel button, and any other value below 2 offers a cancel that records the declined version.
 * Accepting the update sets the logout and downloading flags in shared preferences before
 * DownloadUtil fetches the file under a random name.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.R;
import com.bralanix.cjsbasebusinesslibrary.entity.VersionInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.util.DownloadUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.VersionService;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class MainModel extends BaseModel {
    /**
     * Volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile MainModel mainModel;
    /**
     * Holds the one dialog currently shown so a repeat check can dismiss it before showing a new
     * one, and so the button listeners can close it.
     */
    private BaseAlertDialog checkUpdateAlterDialog;

    private MainModel() {
    }

    public static MainModel getInstance() {
        if (mainModel == null) {
            synchronized (MainModel.class) {
                if (mainModel == null) {
                    mainModel = new MainModel();
                }
            }
        }
        return mainModel;
    }

    /**
     * The client identifier and number passed to checkVersionUpdate are fixed in the call; nothing
     * here reads them from the installed app.
     */
    public void checkIsNewVersion(Context context) {
        VersionService versionService = RetrofitFactory.getHaveTokenBaseRetrofit().create(VersionService.class);
        versionService.checkVersionUpdate("and_customer", 124)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<VersionInfo>>(context) {
                    @Override
                    public void onNext(BaseResult<VersionInfo> result) {
                        // Only a successful reply with non-null data can open the dialog; any
                        // other reply is ignored silently.
                        if (result.isSuccess()) {
                            if (null != result.getData()) {
                                final VersionInfo versionInfo = result.getData();
                                final int forceUpdate = versionInfo.getForceUpdate();
                                // Worked example: forceUpdate 0 shows a dialog with a cancel
                                // button, 1 shows a non-cancelable one, and 2 or more shows
                                // nothing at all.
                                if (forceUpdate < 2) {
                                    final String notUpdateVersionName = SharedPreferenceUtil.getNotUpdateVersionName(context);
                                    String newestVersion = versionInfo.getVersion();
                                    // A version the user declined earlier via the cancel button is
                                    // skipped; the compare ignores case, so a stored name that
                                    // differs only in case also counts as declined.
                                    if (!notUpdateVersionName.equalsIgnoreCase(newestVersion)) {
                                        if (null != checkUpdateAlterDialog) {
                                            checkUpdateAlterDialog.dismiss();
                                        }
                                        // The title format string from resources takes the newest
                                        // version name as its argument.
                                        checkUpdateAlterDialog = new BaseAlertDialog(context);
                                        checkUpdateAlterDialog.show();
                                        checkUpdateAlterDialog
                                                .setDialogTitle(
                                                        String.format(
                                                                context.getText(R.string.dialog_check_version_title).toString(), newestVersion
                                                        )
                                                )
                                                .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                                                .setMessage(versionInfo.getLogInfo())
                                                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                                                .setPositiveButton("立刻更新", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        checkUpdateAlterDialog.dismiss();
                                                        // Both flags are written before the download starts,
                                                        // so other parts of the app can see that an update
                                                        // is in progress and a logout is due.
                                                        SharedPreferenceUtil.setIsVersionUpDateNeedLogout(context, true);
                                                        SharedPreferenceUtil.setIsDownloadingNewVersion(context, true);
                                                        // Only a forced update covers the screen with a
                                                        // progress dialog while downloading.
                                                        if (forceUpdate == 1) {
                                                            ProgressDialogUtil.getInstance().showDialog(context, "应用更新中...");
                                                        }
                                                        DownloadUtil downloadUtil = new DownloadUtil(context);
                                                        String url = versionInfo.getUpdateAddress();
                                                        // UUID text is 36 characters; removing its 4 dashes
                                                        // leaves 32, so names look like 32 characters
                                                        // followed by .apk and do not clash between
                                                        // downloads.
                                                        String fileName = UUID.randomUUID().toString().replace("-", "") + ".apk";
                                                        // With an empty address no download starts and only
                                                        // an error toast is shown, yet the two flags above
                                                        // have already been set.
                                                        if (StringUtil.isNotEmpty(url)) {
                                                            downloadUtil.download(url, fileName);
                                                        } else {
                                                            ToastUtil.showError(context, "下载地址不正确，请联系管理员查看");
                                                        }
                                                    }
                                                });
                                        if (forceUpdate == 1) {
                                            checkUpdateAlterDialog.setCancelable(false);
                                        } else {
                                            checkUpdateAlterDialog.setNegativeButton("取消",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Storing the declined version name makes the check
                                                            // at the top skip this version from now on.
                                                            SharedPreferenceUtil.setNotUpdateVersionName(context, versionInfo.getVersion());
                                                            checkUpdateAlterDialog.dismiss();
                                                        }
                                                    }
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are passed only to BaseWebObserver; the update check has no
                        // caller callback to notify.
                        super.onError(e);
                    }
                });
    }
}
