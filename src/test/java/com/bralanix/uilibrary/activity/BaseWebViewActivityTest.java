/*
 * Opens the web screen through its ARouter route with url and title extras, as the app's screens
 * do, then checks the title bar, the URL handed to the WebView and that the back icon finishes the
 * screen.
 */
package com.bralanix.uilibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.testsupport.Screens;
import com.bralanix.uilibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    @Test
    public void webScreenLoadsTheUrlUnderItsTitle() {
        // Screens.start navigates the postcard and opens the intent that navigation produced, so
        // the extras reach the activity the way they do on a device; the result type is inferred
        // from the assignment.
        BaseWebViewActivity activity = Screens.start(ARouter.getInstance().build("/ui/base_webview")
                .withString("url", "http://127.0.0.1/agreement.html")
                .withString("title", "用户协议"));

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        // Robolectric's WebView records requested URLs without fetching them, so nothing needs to
        // serve this address.
        assertEquals("http://127.0.0.1/agreement.html", shadowOf(webView).getLastLoadedUrl());
        Screens.click(activity, R.id.back_iv);
        assertTrue(activity.isFinishing());
    }
}
