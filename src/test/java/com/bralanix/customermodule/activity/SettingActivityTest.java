/*
 * Robolectric tests of the settings page, which is opened from the my tab of the main screen after
 * a fresh user logs in before each test. The first test follows the about, agreement, privacy and
 * feedback rows to the screens or intents they start. The agreement rows pass their page address
 * and title to the shared web view screen as the "url" and "title" extras. The second test
 * confirms the logout dialog and checks what it does: the push alias is removed, the stored user
 * is cleared, the login choice is started and both screens finish. A CloudPushService subclass
 * records aliases so that the alias removal can be seen.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.cunjisong.activity.SelectLoginTypeActivity;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.activity.BaseWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The settings page: about, the agreements, feedback and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The push service, noting the aliases the app removes. */
    static class PushService extends CloudPushService {
        /**
         * Aliases in the order removeAlias was called; the logout test expects exactly one, the
         * user's id.
         */
        final List<String> removed = new ArrayList<>();

        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            removed.add(alias);
            // After recording the alias, the call still goes on to the real push service.
            super.removeAlias(alias, callback);
        }
    }

    private UserInfo user;

    @Before
    public void logIn() {
        // Each test gets a new backend user, and its id is the alias that the logout test expects
        // to be removed.
        user = TestBackEnd.logInNewUser();
    }

    /** The main screen of the logged-in user, then the settings from its my page. */
    private static SettingActivity openSetting(MainActivity main) {
        // The settings icon is on the my page, so that tab is opened first.
        Screens.click(main, R.id.my_button_rl);
        Screens.click(main, R.id.setting_iv);
        return Screens.next();
    }

    @Test
    public void aboutAgreementsAndFeedbackOpenFromTheSettings() {
        SettingActivity setting = openSetting(MainScreen.show());
        Screens.click(setting, R.id.about_cjs_rl);
        AboutCJSActivity about = Screens.next();
        assertEquals("Version 1.2.4", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        Screens.click(about, R.id.cancel_tv);
        // The cancel button on the about page closes that page.
        assertTrue(about.isFinishing());

        Screens.click(setting, R.id.user_agreement_rl);
        Intent agreement = Screens.nextIntent();
        assertEquals(BaseWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://api.shop.example/buyer_agreement.html", agreement.getStringExtra("url"));
        assertEquals("示例商城用户协议", agreement.getStringExtra("title"));
        Screens.click(setting, R.id.privacy_agreement_rl);
        Intent privacy = Screens.nextIntent();
        assertEquals("http://api.shop.example/buyer_privacy_agreement.html", privacy.getStringExtra("url"));
        assertEquals("示例商城隐私政策", privacy.getStringExtra("title"));

        Screens.click(setting, R.id.suggestion_and_feedback_rl);
        assertEquals(SuggestionAndFeedbackActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }

    @Test
    public void loggingOutRemovesTheAliasAndTheUserAndOpensTheLoginChoice() {
        PushService push = new PushService();
        // The recorder goes into the factory's static field before the main screen starts, so the
        // app's alias removal at logout reaches it.
        ReflectionHelpers.setStaticField(PushServiceFactory.class, "cloudPushService", push);
        MainActivity main = MainScreen.show();
        SettingActivity setting = openSetting(main);

        Screens.click(setting, R.id.logout_rl);
        // Logout asks first, and only the dialog's confirm button logs the user out.
        assertEquals("确定要退出登录吗?", Screens.dialogText(com.bralanix.uilibrary.R.id.dialog_message_tv));
        Screens.click(Screens.dialogView(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));

        assertEquals(1, push.removed.size());
        assertEquals(user.getUserId(), push.removed.get(0));
        // No user info is stored after logout.
        assertNull(SharedPreferenceUtil.getUserInfo(setting));
        assertEquals(SelectLoginTypeActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        // The main screen closes on the logout event, and so does this one.
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }
}
