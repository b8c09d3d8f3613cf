/*
 * Drives WXShareUtil under Robolectric and checks what each share starts. For the four SDK shares,
 * assertSent takes the next activity started on the application and lets the WeChat SDK parse it
 * into a response. The image-file share is instead watched on the activity passed in, because it
 * goes out through a system chooser.
 */
package com.bralanix.cjsbasebusinesslibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bralanix.basecommonlibrary.util.FileUtil;
import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.bralanix.opensourcelibrary.util.WXUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class WXShareUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Writes three bytes into the cache directory so that the path names a real, non-empty file.
     */
    private File file(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /**
     * WeChat's answer, as the app's WXEntryActivity receives it, is "sent" for this kind of share.
     */
    private void assertSent(String type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", intent.getComponent().getClassName());
        // A one-slot array, because the anonymous handler can only write through an effectively
        // final local.
        final BaseResp[] resp = new BaseResp[1];
        // The assertions below rely on onResp having run by the time handleIntent returns.
        WXUtil.getIWXAPI(app, CJSBusinessConstant.WX_APP_ID).handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
                resp[0] = baseResp;
            }
        });
        assertEquals(BaseResp.ErrCode.ERR_OK, resp[0].errCode);
        // The transaction must begin with the prefix, the share kind and a colon; on failure the
        // transaction itself is the message.
        assertTrue(resp[0].transaction, resp[0].transaction.startsWith("AlphaNot-" + type + ":"));
    }

    @Test
    public void textImageWebPageAndFileAreSentToWeChat() throws IOException {
        Bitmap image = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        Bitmap thumbnail = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // One instance serves all four shares, each checked before the next, so
        // getNextStartedActivity meets them in order.
        WXShareUtil share = WXShareUtil.getInstance();
        share.shareText("今天的菜单", WXShareUtil.WX_SEND_TYPE_SESSION);
        assertSent("text");
        share.shareImageUseBitmap(image, WXShareUtil.WX_SEND_TYPE_TIMELINE);
        assertSent("image");
        share.shareWebpage("店铺", "好吃", "https://shop.example/1", thumbnail, WXShareUtil.WX_SEND_TYPE_SESSION);
        assertSent("webpage");
        share.shareFile("菜单", file("menu.pdf").getPath());
        assertSent("file");
        // The util is expected to recycle both bitmaps it was given, so callers must not draw them
        // afterwards.
        assertTrue(image.isRecycled());
        assertTrue(thumbnail.isRecycled());
    }

    @Test
    public void anImageFileGoesToWeChatsShareScreenWhenThereIsOne() throws IOException {
        String path = file("dish.jpg").getPath();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WXShareUtil.getInstance().shareImage(activity, path, WXShareUtil.WX_SEND_TYPE_SESSION);
        // With nothing registered to take the send intent, the outcome checked is the toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
        // Registers WeChat's share screen for a send of this file's MIME type, so the second call
        // finds a target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType(FileUtil.getMime(path)), weChat);
        WXShareUtil.getInstance().shareImage(activity, path, WXShareUtil.WX_SEND_TYPE_SESSION);

        // The chooser is started from the activity passed in, so it is recorded there and not on
        // the application.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent toWeChat = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", toWeChat.getComponent().getClassName());
        Uri uri = toWeChat.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file reaches WeChat as a content Uri of the app's file provider, not as a plain file
        // path.
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileProvider", uri.getAuthority());
    }
}
