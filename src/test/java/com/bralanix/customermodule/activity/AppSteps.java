package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps through the app's screens for the shop tests. */
final class AppSteps {

    private AppSteps() {
    }

    /** A new user logs in at the test location; the app then opens its main screen, as after login. */
    static MainActivity startLoggedIn() {
        TestBackEnd.logInNewUser();
        TestBackEnd.storeLocation();
        ARouter.getInstance().build("/customer/main").navigation();
        return next(MainActivity.class);
    }

    /** The screen the app started last, created and shown. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextScreen();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper's clock run (layout passes, animations). */
    static void idleFor(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The next screen of the app started (the system's permission requests aside), or null. */
    static Intent nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "org.robolectric.permissioncontroller".equals(intent.getPackage()));
        return intent;
    }

    static void click(View view) {
        view.performClick();
        MainLooper.waitUntil(() -> true);
    }

    /** Waits until the list shows at least count rows, then returns the row at position. */
    /** A pull up at the end of a list: the refresh layout's footer asks for the next page. */
    static void pullUp(SmartRefreshLayout refresh) {
        refresh.autoLoadMore();
        idleFor(2000);
    }

    static View row(RecyclerView list, int position) {
        MainLooper.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the list's row whose view id shows text, and returns it. */
    static View rowWithText(RecyclerView list, int id, String text) {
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

    /** Opens a shop from the home page's list. */
    static ShopDetailActivity openShop(MainActivity main, String shopName) {
        click(rowWithText(main.findViewById(com.bralanix.customermodule.R.id.shop_recyclerview),
                com.bralanix.customermodule.R.id.shop_name_tv, shopName));
        return next(ShopDetailActivity.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
