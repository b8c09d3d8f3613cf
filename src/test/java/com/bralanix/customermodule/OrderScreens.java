package com.bralanix.customermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.customermodule.fragment.OrderFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** What the order tests do on the screens: clicks, texts, toasts and the next screen opened. */
public final class OrderScreens {

    private OrderScreens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then the main looper idled (ButterKnife's debounce is released by a post). */
    public static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the latest toast (ToastUtil's centred toast), or null before any. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), com.bralanix.uilibrary.R.id.toast_tv);
    }

    /** The latest dialog's view with the given id. */
    public static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    /** Row position's view with the given id (0 for the row itself) of a list on screen. */
    public static View row(RecyclerView list, int position, int id) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * The app as a logged-in user has it: the main screen (which the login screens open), on its
     * orders tab.
     */
    public static OrderFragment ordersTab() {
        ARouter.getInstance().build("/customer/main").navigation();
        MainActivity main = next(null, MainActivity.class);
        click(main.findViewById(R.id.order_button_rl));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment) {
                return (OrderFragment) fragment;
            }
        }
        throw new AssertionError("no orders tab");
    }

    /** The orders the tab lists. */
    @SuppressWarnings("unchecked")
    public static List<OrderEntity> orders(OrderFragment tab) {
        return ((BaseQuickAdapter<OrderEntity, ?>) list(tab).getAdapter()).getData();
    }

    private static RecyclerView list(OrderFragment tab) {
        return tab.getView().findViewById(R.id.order_recycler_view);
    }

    /** The row of the tab's order at index (below the list's header). */
    public static View orderRow(OrderFragment tab, int index) {
        list(tab).scrollToPosition(index + 1);
        idle();
        return row(list(tab), index + 1, 0);
    }

    /** Opens the tab's order at index as a tap on its row does; returns the screen it opens. */
    public static Activity openOrder(OrderFragment tab, int index) {
        click(orderRow(tab, index));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen started from the given one (null: from the application), created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
