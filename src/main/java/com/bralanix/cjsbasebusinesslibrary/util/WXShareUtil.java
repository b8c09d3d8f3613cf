/*
 * Sends content to WeChat through one lazily created singleton. Text, bitmap, webpage and file
 * shares build a WXMediaMessage and pass it to sendToWX. On its first call sendToWX creates the
 * shared IWXAPI from the application context and WX_APP_ID, then sends the message with the chosen
 * scene and a timestamped transaction ID. Sharing an image file instead goes through an Android
 * ACTION_SEND intent aimed at a specific WeChat activity. If WeChat is not found, it shows a toast
 * asking the user to install WeChat first.
 */
package com.bralanix.cjsbasebusinesslibrary.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.bralanix.basecommonlibrary.util.BitmapUtil;
import com.bralanix.basecommonlibrary.util.FileUtil;
import com.bralanix.cjsbasebusinesslibrary.application.ApplicationConfig;
import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

public class WXShareUtil {
    private static WXShareUtil wxShareUtil;
    /**
     * Static and shared by every share method. It stays null until the first sendToWX call creates
     * it.
     */
    private static IWXAPI iwxapi;
    /**
     * Thumbnails are scaled to exactly 120 by 120, so a 300x200 bitmap is stretched to a square
     * rather than cropped.
     */
    private static final int THUMB_SIZE = 120;
    //分享
    public static int WX_SEND_TYPE_SESSION = 0x0;
    /**
     * These values are passed unchanged as the request scene and match the SDK's scene numbers for
     * chat, moments and favorites.
     */
    public static int WX_SEND_TYPE_TIMELINE = 0x1;
    public static int WX_SEND_TYPE_FAVORITE = 0x2;

    /**
     * Creates the instance on first call; later calls return the same object.
     */
    public static WXShareUtil getInstance() {
        if (wxShareUtil == null) {
            wxShareUtil = new WXShareUtil();
        }
        return wxShareUtil;
    }

    private WXShareUtil() {
    }


    /**
     * The same text is used both as the message body and as its description.
     */
    public void shareText(String text, int shareType) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObject;
        mediaMessage.description = text;
        sendToWX(mediaMessage, shareType, "text");
    }

    /**
     * Builds the image object and thumbnail first, then recycles the caller's bitmap, so the
     * caller must not draw or reuse that bitmap after this call. A null bitmap skips the thumbnail
     * but is still sent.
     */
    public void shareImageUseBitmap(Bitmap bitmap, int shareType) {
        WXImageObject webpage = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = webpage;
        if (bitmap != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            mediaMessage.thumbData = BitmapUtil.bitmap2Bytes(thumbBmp);
            bitmap.recycle();
        }
        sendToWX(mediaMessage, shareType, "image");
    }

    /**
     * Only the chat and moments types are handled. WX_SEND_TYPE_FAVORITE or any other value does
     * nothing, with no message to the user.
     */
    public void shareImage(Context context, String filePath, int shareType) {
        if (shareType == WX_SEND_TYPE_SESSION) {
            shareImageToMessage(context, filePath);
        } else if (shareType == WX_SEND_TYPE_TIMELINE) {
            shareImageToMoment(context, filePath);
        }
    }


    /**
     * First builds a probe intent to list every activity that accepts this MIME type. It picks
     * WeChat's image-share activity from that list and only then starts a second intent aimed at
     * that activity.
     */
    public void shareImageToMessage(Context context, String filePath) {
        File inFile = new File(filePath);
        String shareType = FileUtil.getMime(filePath);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", inFile);
        } else {
            uri = Uri.fromFile(inFile);
        }
        // The read and write grant flags let WeChat open the content URI without holding a storage
        // permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The type must be set before queryIntentActivities, because activities are matched by
        // MIME type.
        intent.setType(shareType);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);

        ResolveInfo weChat = null;
        // Stops at the first activity whose package and class both match, ignoring case.
        for (ResolveInfo info : resInfo) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo.packageName.equalsIgnoreCase("com.tencent.mm")
                    && activityInfo.name.equalsIgnoreCase("com.tencent.mm.ui.tools.ShareImgUI")) {
                weChat = info;
                break;
            }
        }
        if (null != weChat) {
            ActivityInfo activity = weChat.activityInfo;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage(activity.packageName);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setClassName(activity.packageName, activity.name);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setType(shareType);
            // The chooser wraps a single explicit intent, so normally WeChat's screen is the only
            // target offered.
            context.startActivity(Intent.createChooser(shareIntent, "iCase"));
        } else {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like shareImageToMessage but targets WeChat's moments share activity instead of the
     * chat one.
     */
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public void shareImageToMoment(Context context, String filePath) {
        File inFile = new File(filePath);
        String shareType = FileUtil.getMime(filePath);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", inFile);
        } else {
            uri = Uri.fromFile(inFile);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(shareType);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);

        ResolveInfo weChat = null;
        for (ResolveInfo info : resInfo) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo.packageName.equalsIgnoreCase("com.tencent.mm")
                    && activityInfo.name.equalsIgnoreCase("com.tencent.mm.ui.tools.ShareToTimeLineUI")) {
                weChat = info;
                break;
            }
        }
        if (null != weChat) {
            ActivityInfo activity = weChat.activityInfo;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage(activity.packageName);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setClassName(activity.packageName, activity.name);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setType(shareType);
            context.startActivity(Intent.createChooser(shareIntent, "LawSchool Share"));
        } else {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The thumbnail is scaled to 120 by 120, converted to bytes, and then the caller's bitmap is
     * recycled. A null thumbnail sends the link with no preview image.
     */
    public void shareWebpage(String title, String description, String webpageUrl, Bitmap thumbnail, int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        mediaMessage.title = title;
        mediaMessage.description = description;
        if (thumbnail != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumbnail, THUMB_SIZE, THUMB_SIZE, true);
            byte[] thumbBytes = BitmapUtil.bmpToByteArray(thumbBmp, true);
            mediaMessage.thumbData = thumbBytes;
            thumbnail.recycle();
        }
        sendToWX(mediaMessage, shareType, "webpage");
    }

    public void shareFile(String title, String imagePath) {
        WXFileObject fileObject = new WXFileObject();
        // Caps the file at 50 * 1024 * 1024 = 52,428,800 bytes.
        fileObject.setContentLengthLimit(50 * 1024 * 1024);
        fileObject.setFilePath(imagePath);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = fileObject;
        mediaMessage.title = title;
        // Files always go to the chat scene; there is no share-type parameter.
        sendToWX(mediaMessage, WX_SEND_TYPE_SESSION, "file");
    }


    /**
     * Uses the application context rather than a caller's context, so the IWXAPI created on the
     * first share does not hold on to an Activity.
     */
    private void sendToWX(WXMediaMessage mediaMessage, int wxType, String wxTransactionPrefix) {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(ApplicationConfig.applicationContext, CJSBusinessConstant.WX_APP_ID, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(wxTransactionPrefix);
        req.message = mediaMessage;
        req.scene = wxType;
        iwxapi.sendReq(req);
    }

    /**
     * Tags the request with its kind and the current time; for example, type "image" at 12345 ms
     * gives "AlphaNot-image:e12345".
     */
    private String buildTransaction(final String type) {
        return String.format("AlphaNot-%s:e%s", type, System.currentTimeMillis());
    }
}
