package com.bralanix.testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.bralanix.uilibrary.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens as the app starts them. The application (CJSMJApplication, with ARouter's routes) is
 * started by Robolectric before each test; launch() opens the launcher screen as a phone does,
 * start(postcard) opens a screen by its route, and next() opens the screen the app has just asked
 * for (a click that navigates, a WeChat answer).
 */
public final class Screens {

    private Screens() {
    }

    /** The manifest's launcher screen, created, started and resumed. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Navigates by ARouter, e.g. start(ARouter.getInstance().build("/app/login")), and opens that screen. */
    public static <T extends Activity> T start(Postcard postcard) {
        postcard.navigation();
        return next();
    }

    /** Opens the screen the app last asked to start; fails when it asked for none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return (T) open(intent);
    }

    /** Clicks a view of the screen as a finger would (ButterKnife takes one click per main-loop turn). */
    public static void click(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (ToastUtil's, or a plain one). */
    public static String lastToast() {
        TextView text = ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null
                ? null : ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no such screen: " + intent.getComponent(), e);
        }
    }
}
