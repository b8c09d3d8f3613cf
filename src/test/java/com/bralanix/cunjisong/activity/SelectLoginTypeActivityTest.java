/*
 * Tests the launcher's login choice screen: neither phone nor WeChat login starts until both the
 * user agreement and privacy policy boxes are ticked, and the user agreement is checked first. The
 * two agreement links open BaseWebViewActivity with the matching title and URL in its intent.
 */
package com.bralanix.cunjisong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bralanix.cunjisong.R;
import com.bralanix.testsupport.Screens;
import com.bralanix.uilibrary.activity.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectLoginTypeActivityTest {

    @Test
    public void bothAgreementsMustBeTickedBeforeEitherLogin() {
        Activity screen = Screens.launch();
        assertTrue(screen instanceof SelectLoginTypeActivity);
        // With nothing ticked, both logins toast the user agreement message.
        for (int login : new int[]{R.id.login_phone_tv, R.id.login_weixin_tv}) {
            Screens.click(screen, login);
            assertEquals("请先阅读并同意《村急送用户协议》", Screens.lastToast());
        }
        Screens.click(screen, R.id.select_user_iv);
        // With only the user agreement ticked, both logins toast the privacy policy message
        // instead, which shows the user agreement is checked first.
        for (int login : new int[]{R.id.login_phone_tv, R.id.login_weixin_tv}) {
            Screens.click(screen, login);
            assertEquals("请先阅读并同意《村急送隐私政策》", Screens.lastToast());
        }
        // Tapping the user box again unticks it, so the user agreement message comes back even
        // though privacy is now ticked.
        Screens.click(screen, R.id.select_privacy_iv);
        Screens.click(screen, R.id.select_user_iv);
        Screens.click(screen, R.id.login_phone_tv);
        assertEquals("请先阅读并同意《村急送用户协议》", Screens.lastToast());

        // A third tap ticks the user box again; with both boxes ticked, phone login opens
        // LoginActivity.
        Screens.click(screen, R.id.select_user_iv);
        Screens.click(screen, R.id.login_phone_tv);
        assertTrue(Screens.next() instanceof LoginActivity);
    }

    @Test
    public void agreementTextsOpenInTheWebView() {
        Activity screen = Screens.launch();
        Screens.click(screen, R.id.user_agreement_tv);
        Activity web = Screens.next();
        assertTrue(web instanceof BaseWebViewActivity);
        assertEquals("村急送用户协议", web.getIntent().getStringExtra("title"));

        // The launcher still takes taps after the first web view opens; the privacy link's intent
        // also carries a URL ending in the privacy page name.
        Screens.click(screen, R.id.privacy_agreement_tv);
        web = Screens.next();
        assertEquals("村急送隐私政策", web.getIntent().getStringExtra("title"));
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/buyer_privacy_agreement.html"));
    }
}
