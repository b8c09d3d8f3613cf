/*
 * Follows WeChat login through WXEntryActivity. Before each test the test back end is started and
 * a fresh account name is set in the system property named by WXAPIFactory.ACCOUNT_PROPERTY, so
 * each test is that account's first sign-in; the property is cleared afterwards. A new account is
 * stored with its union id and hasPhone 0 and is offered phone binding. Declining fails the login,
 * while accepting opens LoginActivity in binding mode, where a phone and code finish the binding.
 * A second sign-in by the bound account then goes straight to MainActivity. A cancelled WeChat
 * answer is fed in directly as intent extras.
 */
package com.bralanix.cunjisong.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cunjisong.R;
import com.bralanix.cunjisong.activity.LoginActivity;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private String account;

    @Before
    public void newWeChatAccount() {
        TestBackEnd.start();
        // Eight characters cut from a random UUID keep account names apart between tests and runs;
        // the account is later checked as the stored union id.
        account = "wx" + UUID.randomUUID().toString().substring(0, 8);
        System.setProperty(WXAPIFactory.ACCOUNT_PROPERTY, account);
    }

    @After
    public void backToTheDefaultAccount() {
        System.clearProperty(WXAPIFactory.ACCOUNT_PROPERTY);
    }

    /** From the launcher through the WeChat stand-in's answer to the app's WXEntryActivity. */
    private Activity signInWithWeChat(Activity launcher) {
        Screens.click(launcher, R.id.select_user_iv);
        Screens.click(launcher, R.id.select_privacy_iv);
        Screens.click(launcher, R.id.login_weixin_tv);
        // The returned screen is whatever the login tap opened, which is WXEntryActivity in these
        // tests.
        return Screens.next();
    }

    private Dialog awaitBindingOffer() {
        // Requiring the message view means a showing dialog without it does not end the wait.
        MainLooper.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.bralanix.uilibrary.R.id.dialog_message_tv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录村急送平台需要绑定手机",
                ((TextView) dialog.findViewById(com.bralanix.uilibrary.R.id.dialog_message_tv)).getText().toString());
        return dialog;
    }

    @Test
    public void aNewWeChatAccountIsOfferedBinding() {
        Activity launcher = Screens.launch();
        Activity entry = signInWithWeChat(launcher);
        assertTrue(entry instanceof WXEntryActivity);
        Dialog offer = awaitBindingOffer();

        // The user is stored before the offer is answered, with the WeChat account as union id and
        // hasPhone 0.
        UserInfo user = SharedPreferenceUtil.getUserInfo(entry);
        assertEquals(account, user.getUnionId());
        assertEquals(0, user.getHasPhone());

        // Declining closes the entry screen with a failure toast and leaves the launcher open.
        Screens.click(offer.findViewById(com.bralanix.uilibrary.R.id.dialog_negative_btn_tv));
        MainLooper.waitUntil(entry::isFinishing);
        assertEquals("登录账号失败", Screens.lastToast());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void bindingAPhoneLogsTheWeChatAccountInForGood() {
        Activity entry = signInWithWeChat(Screens.launch());
        // Accepting closes the entry screen and opens LoginActivity titled for binding.
        Screens.click(awaitBindingOffer().findViewById(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
        Activity bind = Screens.next();
        assertTrue(bind instanceof LoginActivity);
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.welcome_des_tv)).getText().toString());
        assertTrue(entry.isFinishing());

        // The phone number is derived from the account, so each run binds its own number. For
        // example, a hash of -123456789 gives abs 123456789, then 23456789 after mod 100000000,
        // and so the phone 13923456789.
        String phone = String.format("139%08d", Math.abs(account.hashCode()) % 100000000);
        ((TextView) bind.findViewById(R.id.login_phone_num_ed)).setText(phone);
        Screens.click(bind, R.id.get_verification_code_tv);
        MainLooper.waitUntil(() -> ((TextView) bind.findViewById(R.id.verification_code_et)).length() == 6);
        Screens.click(bind, R.id.login_bt);
        MainLooper.waitUntil(bind::isFinishing);
        assertEquals("绑定成功", Screens.lastToast());
        // After binding, hasPhone is 1, the stored token matches the one the token getter returns,
        // and MainActivity is started.
        UserInfo user = SharedPreferenceUtil.getUserInfo(bind);
        assertEquals(1, user.getHasPhone());
        assertEquals(user.getToken(), SharedPreferenceUtil.getUserInfoToken(bind));
        assertEquals(MainActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

        // the bound account now signs in straight away
        Activity launcher = Screens.launch();
        // The bound account is not offered binding again: the entry screen finishes by itself, and
        // the launcher closes on the way to MainActivity.
        Activity again = signInWithWeChat(launcher);
        MainLooper.waitUntil(again::isFinishing);
        assertEquals("微信操作成功", Screens.lastToast());
        assertEquals(MainActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aCancelledSignInOnlySaysSo() {
        // The cancelled answer is packed into extras by SendAuth.Resp.toBundle, and the activity
        // is built and set up directly, without the launcher.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        cancelled.toBundle(extras);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("微信操作已取消", Screens.lastToast());
        // Cancelling finishes the entry screen at once with a toast and stores no user.
        assertNull(SharedPreferenceUtil.getUserInfo(entry));
    }
}
