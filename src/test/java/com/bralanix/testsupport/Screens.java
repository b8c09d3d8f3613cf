package com.bralanix.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.bralanix.uilibrary.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens as the app starts them, and as a finger uses them. The application (CJSMJApplication,
 * with ARouter's routes) is started by Robolectric before each test; launch() opens the launcher
 * screen as a phone does, start(postcard) opens a screen by its route, and next() opens the screen
 * the app has just asked for (a click that navigates, a WeChat answer). The system's permission
 * requests (the home page asks for the location) stay unanswered and are passed over.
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
        return (T) open(requested());
    }

    /** As next(), and fails unless the screen is of this class. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = requested();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(open(intent));
    }

    private static Intent requested() {
        MainLooper.idle();
        Intent intent = nextIntent();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Waits until the app asks for a screen (after a reply from the back end). */
    public static void awaitStarted() {
        MainLooper.waitUntil(() -> {
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (last != null && isPermissionRequest(last)) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return false;
            }
            return last != null;
        });
    }

    /** Waits until the app asks for a screen, then opens it as next(type) does. */
    public static <T extends Activity> T awaitNext(Class<T> type) {
        awaitStarted();
        return next(type);
    }

    /** The app's last request for a screen, taken, or null. */
    public static Intent nextIntent() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && isPermissionRequest(intent));
        return intent;
    }

    private static boolean isPermissionRequest(Intent intent) {
        return "org.robolectric.permissioncontroller".equals(intent.getPackage());
    }

    /** Clicks a view of the screen as a finger would (ButterKnife takes one click per main-loop turn). */
    public static void click(Activity screen, int viewId) {
        click(screen.findViewById(viewId));
    }

    /** Clicks the view, which must take the click, then runs what the click posted. */
    public static void click(View view) {
        assertTrue(view.performClick());
        MainLooper.idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * The row of a list at an adapter position (header rows counted), once the list has it: the
     * list is laid out as on a tall screen, so that rows below the fold exist without the list
     * scrolling its header (and the views in it) away.
     */
    public static View row(RecyclerView list, int position) {
        MainLooper.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the list's row whose view id shows text, and returns it. */
    public static View rowWithText(RecyclerView list, int id, String text) {
        View[] found = new View[1];
        MainLooper.waitUntil(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                TextView view = row.findViewById(id);
                if (view != null && text.contentEquals(view.getText())) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the row of a BRVAH list that shows the item at this data position. */
    public static void tapItem(RecyclerView list, int position) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        click(row(list, position + adapter.getItemCount() - adapter.getData().size()));
    }

    /**
     * A pull up at the end of a list: the refresh layout's footer asks for the next page (once the
     * footer of the page before has slid back).
     */
    public static void pullUp(SmartRefreshLayout refresh) {
        MainLooper.idleFor(2000);
        refresh.autoLoadMore();
        MainLooper.idleFor(2000);
    }

    /** The latest dialog's view with the given id, or null. */
    public static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    public static String dialogText(int id) {
        return ((TextView) dialogView(id)).getText().toString();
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
