/*
 * Robolectric tests of the main screen: switching tabs, the permission request at start, replacing
 * the local list of collected shops with the back end's, and the version check's update dialog.
 * Most tests log in to the shared test back end through MainScreen. The version tests instead
 * start a BackEndServer of their own, publish a version on it and point RetrofitFactory at it
 * through a system property. The @After method then stops that server and starts TestBackEnd
 * again. Dialogs, started intents, toasts and permission requests are read from Robolectric's
 * shadows.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.BackEndServer;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCollectionShopUtil;
import com.bralanix.cunjisong.mvp.model.LoginModel;
import com.bralanix.customermodule.R;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The main screen: its tabs, the collected shops' local mirror and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application context, used for preference reads and model calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /** A back end of the test's own, for versions that the other tests should not be offered. */
    private BackEndServer versionServer;

    @After
    public void stopVersionServer() {
        // Only tests that called openWithVersion have their own server; only they stop it and
        // start TestBackEnd again.
        if (versionServer != null) {
            versionServer.stop();
            TestBackEnd.start();
        }
    }

    /** The main screen of a user logged in on a back end that has published this version. */
    private MainActivity openWithVersion(int versionNum, String version, int forceUpdate) {
        // Port 0 lets the server take any free port, which getPort then gives back for the base
        // URL.
        versionServer = BackEndServer.start(0);
        versionServer.getStore().publishVersion("and_customer", versionNum, version, forceUpdate, "修复了一些问题");
        // The base URL is set before logging in, so the login calls and the main screen's version
        // check all go to this server.
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + versionServer.getPort() + "/");
        CallbackRecorder<String> code = new CallbackRecorder<>();
        LoginModel.getInstance().getLoginVerificationCode(context, "13800000001", code);
        CallbackRecorder<UserInfo> user = new CallbackRecorder<>();
        // The code from the first call is awaited and passed on; awaitSuccess blocks until each
        // callback has reported success.
        LoginModel.getInstance().usePhoneLogin(context, "13800000001", code.awaitSuccess(), user);
        user.awaitSuccess();
        return MainScreen.show();
    }

    /** The alert dialogs shown so far (the version check's), the last one last. */
    private static List<BaseAlertDialog> alerts() {
        List<BaseAlertDialog> alerts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BaseAlertDialog) {
                alerts.add((BaseAlertDialog) dialog);
            }
        }
        return alerts;
    }

    private static BaseAlertDialog updateDialog() {
        MainLooper.waitUntil(() -> !alerts().isEmpty());
        // The version check's dialog is the last alert shown; the wait above guarantees that at
        // least one alert exists.
        return alerts().get(alerts().size() - 1);
    }

    /** The installer the app asked for (a view of the package), or null. */
    private static Intent installer() {
        Intent intent;
        // Each call removes one started intent, so intents that are not ACTION_VIEW are skipped
        // for good; null means that no installer was asked for.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchThePages() {
        MainActivity main = MainScreen.open("13800000001");
        ViewPager pages = main.findViewById(R.id.container_view_page);
        int red = context.getResources().getColor(com.bralanix.uilibrary.R.color.home_icon_red);
        int grey = context.getResources().getColor(com.bralanix.uilibrary.R.color.home_icon_gray);
        // The first page, the home page, is current when the screen opens.
        assertEquals(0, pages.getCurrentItem());

        // Each tab button selects its page and turns its own label red while the other labels turn
        // grey.
        Screens.click(main, R.id.order_button_rl);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(red, ((TextView) main.findViewById(R.id.order_des_tv)).getCurrentTextColor());
        assertEquals(grey, ((TextView) main.findViewById(R.id.home_page_des_tv)).getCurrentTextColor());
        assertTrue(main.findViewById(R.id.order_recycler_view).isShown());

        Screens.click(main, R.id.my_button_rl);
        assertEquals(2, pages.getCurrentItem());
        assertTrue(main.findViewById(R.id.user_name_tv).isShown());

        Screens.click(main, R.id.home_page_button_rl);
        assertEquals(0, pages.getCurrentItem());
        assertEquals(red, ((TextView) main.findViewById(R.id.home_page_des_tv)).getCurrentTextColor());
        assertEquals(grey, ((TextView) main.findViewById(R.id.my_des_tv)).getCurrentTextColor());
    }

    /** A start asks for every permission the app needs; once all are allowed, a start asks for none and says nothing. */
    @Test
    public void permissionsAreAskedForUntilAllAreAllowed() {
        MainActivity main = MainScreen.open("13800000001");
        // The permissions asked for at the first start are granted in full below; RECORD_AUDIO
        // being among them is checked here.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.RECORD_AUDIO));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Toasts are reset so that any toast from the second start would be seen by the assertion
        // below.
        ShadowToast.reset();
        MainActivity again = MainScreen.show();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void collectedShopsReplaceTheLocalMirror() {
        TestBackEnd.logIn("13800000001");
        // s5 is stored in the local mirror before the main screen starts; the screen's sync
        // replaces the mirror with this user's collected shops on the back end, s1 and s3.
        RealmOfCollectionShopUtil.saveCollectionShopRo("s5");

        MainScreen.show();

        // s5 disappearing marks the end of the sync; only then is the whole set compared.
        MainLooper.waitUntil(() -> !RealmOfCollectionShopUtil.getCollectionShopIdList().contains("s5"));
        assertEquals(new HashSet<>(Arrays.asList("s1", "s3")),
                new HashSet<>(RealmOfCollectionShopUtil.getCollectionShopIdList()));
    }

    @Test
    public void noDialogWhenTheAppIsTheNewestVersion() {
        MainScreen.open("13800000001");
        // Idling lets the version check's reply arrive; with no newer version published, no alert
        // is shown.
        MainLooper.idle();

        assertTrue(alerts().isEmpty());
    }

    @Test
    public void updateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        openWithVersion(125, "1.2.5", 0);
        BaseAlertDialog dialog = updateDialog();
        assertEquals("发现新版本 1.2.5", Screens.text(dialog.getWindow().getDecorView(), com.bralanix.uilibrary.R.id.dialog_title_tv));
        assertEquals("修复了一些问题", Screens.text(dialog.getWindow().getDecorView(), com.bralanix.uilibrary.R.id.dialog_message_tv));

        // Accepting sets the logout-after-update flag at once, before the download ends.
        dialog.getButton(BaseAlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(SharedPreferenceUtil.getIsVersionUpDateNeedLogout(context));
        // The downloading flag clears when the download ends; only then has the installer been
        // asked for.
        MainLooper.waitUntil(() -> !SharedPreferenceUtil.getIsDownloadingNewVersion(context));
        Intent install = installer();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is looked up in the app's files directory by the last segment of the
        // installer's URI; its bytes must equal the text the version server serves as the package.
        File apk = new File(context.getFilesDir(), install.getData().getLastPathSegment());
        assertEquals("apk/cunjisong-1.2.5.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void declinedVersionIsNotOfferedAgain() {
        MainActivity main = openWithVersion(125, "1.2.5", 0);
        BaseAlertDialog dialog = updateDialog();

        // Declining stores the version's name, and the check compares against it later.
        dialog.getButton(BaseAlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("1.2.5", SharedPreferenceUtil.getNotUpdateVersionName(context));

        // Pausing and resuming runs the check again; the declined version opens no new dialog, so
        // the only alert is still the first one.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        MainLooper.idle();
        assertEquals(Collections.singletonList(dialog), alerts());
    }

    @Test
    public void forcedUpdateCannotBeDeclinedAndReportsAFailedDownload() {
        // A forceUpdate of 1 hides the decline button's container, and a back press leaves the
        // dialog open.
        openWithVersion(126, "1.2.6", 1);
        BaseAlertDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(com.bralanix.uilibrary.R.id.dialog_negative_btn_fl).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // The version server is stopped before accepting, so the download that accepting starts
        // fails.
        versionServer.stop();
        dialog.getButton(BaseAlertDialog.BUTTON_POSITIVE).performClick();
        // The progress dialog is kept in a static field of ProgressDialogUtil and is read by
        // reflection.
        Dialog progress = ReflectionHelpers.getStaticField(ProgressDialogUtil.class, "dialog");
        assertEquals("应用更新中...", Screens.text(progress.getWindow().getDecorView(), com.bralanix.uilibrary.R.id.loading_tv));

        MainLooper.waitUntil(() -> "新版本下载失败，请稍后重试".equals(Screens.lastToast()));
        // After a failed download, the progress dialog is dismissed, the downloading flag is
        // cleared and no installer is started.
        assertFalse(progress.isShowing());
        assertFalse(SharedPreferenceUtil.getIsDownloadingNewVersion(context));
        assertNull(installer());
    }
}
