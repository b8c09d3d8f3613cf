package com.bralanix.customermodule.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's APK into the app's download folder and hands it to the package
 * installer. When it ends, either way, the "downloading" flag is cleared and the progress dialog
 * of a forced update is closed.
 */
public class DownloadUtil {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadUtil(Context context) {
        this.context = context;
    }

    public void download(String url, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File file = new File(dir != null ? dir : context.getFilesDir(), fileName);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        finish(null);
                        return;
                    }
                    file.getParentFile().mkdirs();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    finish(file);
                } catch (IOException e) {
                    file.delete();
                    finish(null);
                }
            }
        });
    }

    private void finish(final File apk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferenceUtil.setIsDownloadingNewVersion(context, false);
                ProgressDialogUtil.dismissDialog();
                if (apk == null) {
                    ToastUtil.showError(context, "新版本下载失败，请稍后重试");
                    return;
                }
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
    }
}
