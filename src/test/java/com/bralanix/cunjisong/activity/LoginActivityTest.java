/*
 * Drives the phone login screen under Robolectric, reaching it from the launcher after starting
 * the test back end before each test. Setup ticks both agreement boxes and then taps the phone
 * login entry, since the launcher refuses either login until both boxes are ticked. The tests
 * cover a full login that stores the user and token and opens MainActivity, and the toasts for a
 * missing or short phone number and a missing code. They also cover a refused code and a push
 * alias that is asked for again after it fails. MainLooper.waitUntil lets asynchronous replies
 * land before the assertions.
 */
package com.bralanix.cunjisong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cunjisong.R;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Activity launcher;
    private Activity login;

    /** The phone login screen, reached from the launcher as a user does. */
    @Before
    public void openPhoneLogin() {
        TestBackEnd.start();
        launcher = Screens.launch();
        Screens.click(launcher, R.id.select_user_iv);
        Screens.click(launcher, R.id.select_privacy_iv);
        Screens.click(launcher, R.id.login_phone_tv);
        // Screens.next returns the activity the last tap started. The tests act on this login
        // screen and keep the launcher to check that it closes after a login.
        login = Screens.next();
    }

    private void type(int field, String text) {
        ((TextView) login.findViewById(field)).setText(text);
    }

    private String text(int field) {
        return ((TextView) login.findViewById(field)).getText().toString();
    }

    @Test
    public void phoneLoginStoresTheUserAndOpensTheMainScreen() {
        type(R.id.login_phone_num_ed, "13800000001");
        Screens.click(login, R.id.get_verification_code_tv);
        // Asking for a code fills the code field with six digits once the reply arrives, so the
        // test waits for that instead of typing a code.
        MainLooper.waitUntil(() -> text(R.id.verification_code_et).length() == 6);
        Screens.click(login, R.id.login_bt);
        // The login screen finishing marks the end of the login, and the stored user data is read
        // only after that.
        MainLooper.waitUntil(login::isFinishing);

        UserInfo user = SharedPreferenceUtil.getUserInfo(login);
        assertEquals("u1", user.getUserId());
        assertFalse(user.getToken().isEmpty());
        assertEquals(user.getToken(), SharedPreferenceUtil.getUserInfoToken(login));
        assertEquals("登录成功", Screens.lastToast());
        assertEquals(MainActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        // A successful login closes the launcher as well as the login screen.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAsking() {
        // These toasts are asserted straight after each tap, with no waiting.
        Screens.click(login, R.id.get_verification_code_tv);
        assertEquals("请先填写手机号", Screens.lastToast());
        Screens.click(login, R.id.login_bt);
        assertEquals("手机号码不能为空", Screens.lastToast());

        // A 7-digit number gets the same 11-digit message from both buttons.
        type(R.id.login_phone_num_ed, "1380000");
        Screens.click(login, R.id.get_verification_code_tv);
        assertEquals("请填写正确的11位手机号码", Screens.lastToast());
        Screens.click(login, R.id.login_bt);
        assertEquals("请填写正确的11位手机号码", Screens.lastToast());

        // With a valid number but an empty code, the login button stops at the code check and the
        // screen stays open.
        type(R.id.login_phone_num_ed, "13800000001");
        Screens.click(login, R.id.login_bt);
        assertEquals("验证码不能为空", Screens.lastToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefused() {
        type(R.id.login_phone_num_ed, "13800000001");
        // The back end does not accept 000000. The test waits for the toast because the refusal
        // arrives asynchronously, and afterwards no user is stored.
        type(R.id.verification_code_et, "000000");
        Screens.click(login, R.id.login_bt);
        MainLooper.waitUntil(() -> Screens.lastToast() != null);
        assertEquals("登录失败：验证码错误", Screens.lastToast());
        assertNull(SharedPreferenceUtil.getUserInfo(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aPushAliasThatKeepsFailingIsAskedForAgainAFewTimesApart() {
        List<String> asked = new ArrayList<>();
        // This push service records each alias asked for and fails every call through the
        // callback.
        CloudPushService offline = new CloudPushService() {
            @Override
            public void addAlias(String alias, CommonCallback callback) {
                asked.add(alias);
                callback.onFailed("offline", "push channel down");
            }
        };
        CloudPushService push = PushServiceFactory.getCloudPushService();
        // The factory's static field is swapped by reflection and restored in finally, so later
        // tests get back the service that was held before.
        ReflectionHelpers.setStaticField(PushServiceFactory.class, "cloudPushService", offline);
        try {
            type(R.id.login_phone_num_ed, "13800000001");
            Screens.click(login, R.id.get_verification_code_tv);
            MainLooper.waitUntil(() -> text(R.id.verification_code_et).length() == 6);
            Screens.click(login, R.id.login_bt);
            MainLooper.waitUntil(login::isFinishing);
            // One request is made right after login. Idling the main looper for 60 seconds lets
            // the scheduled retries run, which gives four requests for u1 in all, three of them
            // retries within that minute.
            assertEquals(1, asked.size());
            MainLooper.idleFor(60000);
            assertEquals(Arrays.asList("u1", "u1", "u1", "u1"), asked);
        } finally {
            ReflectionHelpers.setStaticField(PushServiceFactory.class, "cloudPushService", push);
        }
    }
}
