/*
 * Lets the user pick another installed app to share a link, an image or a file. Each method builds
 * a probe ACTION_SEND intent, asks the package manager which activities accept it, drops one
 * hard-coded package from the list, and shows a UseOtherAppDialog of the rest. When the user picks
 * an entry, onActionClick builds a new intent aimed at that exact activity and starts it. All
 * three methods share one static dialog field, so opening any of them dismisses the dialog left by
 * another.
 */
package com.bralanix.uilibrary.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.bralanix.basecommonlibrary.util.FileUtil;
import com.bralanix.cjsbasebusinesslibrary.util.WXShareUtil;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.widget.UseOtherAppDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UseOtherAppOpenUtil {
    /**
     * Reassigned on each call; the click handlers dismiss whatever this field holds at click time.
     */
    private static UseOtherAppDialog useOtherAppDialog;

    public static void linkShareUseOtherAppOpen(Context context, String shareLink, String title, String des) {
        // This probe intent only drives the activity query below; it is never started.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
        shareIntent.setType("text/plain");
        PackageManager manager = context.getPackageManager();
        // Flags 0 adds no extra match filtering; an empty result still creates and shows the
        // dialog.
        List<ResolveInfo> resInfo = manager.queryIntentActivities(shareIntent, 0);
        List<ResolveInfo> appInfo = new ArrayList<>();
        for (ResolveInfo info : resInfo) {
            // Entries from this one hard-coded package are left out, compared case-insensitively.
            if (!info.activityInfo.packageName.equalsIgnoreCase("com.bralanix.cunjisong")) {
                appInfo.add(info);
            }
        }
        if (null != useOtherAppDialog) {
            useOtherAppDialog.dismiss();
        }
        // The handler reads title, des and shareLink from the enclosing call, so each dialog
        // shares what its own call received.
        useOtherAppDialog = new UseOtherAppDialog(context, R.style.share_dialog, appInfo, manager) {
            @Override
            public void onActionClick(ResolveInfo resolveInfo) {
                useOtherAppDialog.dismiss();
                ActivityInfo activity = resolveInfo.activityInfo;
                Intent targetedShareIntent = new Intent();
                targetedShareIntent.setAction(Intent.ACTION_SEND);
                targetedShareIntent.setPackage(activity.packageName);
                targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                // Description and link are joined with no separator, so des "Read: " and link "x"
                // give "Read: x"; a null des yields the text "null" before the link.
                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, des + shareLink);
                targetedShareIntent.setClassName(activity.packageName, activity.name);
                targetedShareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                targetedShareIntent.setType("text/plain");
                // The chooser gets an intent already fixed to the picked package and class.
                context.startActivity(Intent.createChooser(targetedShareIntent, "iCase Share"));
            }
        };
        useOtherAppDialog.show();
    }

    public static void shareImageUseOtherAppOpen(Context context, final String filePath) {
        File file = new File(filePath);
        final String shareType = FileUtil.getMime(filePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //SDK版本>=24时使用FileProvider兼容安卓7.0
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // 设置读写权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Grant flags give the receiving app access to the content URI, which it could not read
        // otherwise.
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The MIME type from FileUtil.getMime decides which activities the query below matches.
        shareIntent.setType(shareType);
        final PackageManager manager = context.getPackageManager();
        List<ResolveInfo> resInfo = manager.queryIntentActivities(shareIntent, 0);
        List<ResolveInfo> appInfo = new ArrayList<>();
        for (ResolveInfo info : resInfo) {
            if (!info.activityInfo.packageName.equalsIgnoreCase("com.bralanix.cunjisong")) {
                appInfo.add(info);
            }
        }
        if (null != useOtherAppDialog) {
            useOtherAppDialog.dismiss();
        }
        useOtherAppDialog = new UseOtherAppDialog(context, R.style.share_dialog, appInfo, manager) {
            @Override
            public void onActionClick(ResolveInfo resolveInfo) {
                useOtherAppDialog.dismiss();
                ActivityInfo activity = resolveInfo.activityInfo;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage(activity.packageName);
                // The URI and type computed before the dialog opened are reused, and the grant
                // flags are set again because this is a fresh intent.
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setClassName(activity.packageName, activity.name);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.setType(shareType);
                context.startActivity(Intent.createChooser(shareIntent, "iCase Share"));
            }
        };
        useOtherAppDialog.show();
    }


    public static void shareFileUseOtherAppOpen(final Context context, final String filePath) {
        final File file = new File(filePath);
        final String shareType = FileUtil.getMime(filePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //SDK版本>=24时使用FileProvider兼容安卓7.0
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // 设置读写权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType(shareType);
        final PackageManager manager = context.getPackageManager();
        List<ResolveInfo> resInfo = manager.queryIntentActivities(shareIntent, 0);
        List<ResolveInfo> appInfo = new ArrayList<>();
        for (ResolveInfo info : resInfo) {
            // Unlike the link and image methods, this filter excludes a different hard-coded
            // package.
            if (!info.activityInfo.packageName.equalsIgnoreCase("com.icourt.icase")) {
                appInfo.add(info);
            }
        }
        if (null != useOtherAppDialog) {
            useOtherAppDialog.dismiss();
        }
        useOtherAppDialog = new UseOtherAppDialog(context, R.style.share_dialog, appInfo, manager) {
            @Override
            public void onActionClick(ResolveInfo resolveInfo) {
                useOtherAppDialog.dismiss();
                ActivityInfo activity = resolveInfo.activityInfo;
                Intent shareIntent = new Intent();
                // Three cases. One hard-coded package gets an ACTION_VIEW intent with the URI as
                // data, started directly without a chooser, so it opens the file rather than
                // receiving a share.
                if (activity.packageName.equalsIgnoreCase("cn.wps.moffice_eng")) { //跳转至wps
                    shareIntent.setAction(Intent.ACTION_VIEW);
                    shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setPackage(activity.packageName);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.setDataAndType(uri, shareType);
                    context.startActivity(shareIntent);
                } else if (activity.packageName.equalsIgnoreCase("com.tencent.mm") &&
                        activity.name.equalsIgnoreCase("com.tencent.mm.ui.tools.ShareImgUI")) { //分享至微信
                    // For one specific package and activity no intent is sent; the file name and
                    // path go to WXShareUtil instead. The name is the text after the last slash,
                    // so "/sdcard/docs/a.pdf" gives "a.pdf", and a path without a slash gives an
                    // empty string.
                    String filename = StringUtils.substringAfterLast(filePath, "/");
                    WXShareUtil.getInstance().shareFile(filename, filePath);
                } else {
                    // Every other target gets the same explicit ACTION_SEND intent as the image
                    // method.
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage(activity.packageName);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setClassName(activity.packageName, activity.name);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.setType(shareType);
                    context.startActivity(Intent.createChooser(shareIntent, "iCase Share"));
                }
            }
        };
        useOtherAppDialog.show();
    }
}
