package com.bralanix.customermodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cunjisong.wxapi.WXPayEntryActivity;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.customermodule.fragment.OrderFragment;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The order screens as the app joins them, for the order tests: the orders tab and what it opens. */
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

    /** The latest dialog's view with the given id. */
    public static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    public static String dialogText(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    /** Waits until the app asks for a screen (after a reply from the back end). */
    public static void awaitStarted() {
        MainLooper.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Row position's view with the given id (0 for the row itself) of a list on screen. */
    public static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * The app as a logged-in user has it: the main screen (which the login screens open), on its
     * orders tab.
     */
    public static OrderFragment ordersTab() {
        MainActivity main = Screens.start(ARouter.getInstance().build("/customer/main"));
        click(main.findViewById(R.id.order_button_rl));
        // the home page's request for permissions (the system's screen) stays unanswered
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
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
        return row(list(tab), index + 1, 0);
    }

    /** Opens the tab's order at index as a tap on its row does; returns the screen it opens. */
    public static <T extends Activity> T openOrder(OrderFragment tab, int index) {
        click(orderRow(tab, index));
        return Screens.next();
    }

    /**
     * WeChat answers the last payment as paid: the stand-in's own (unpaid) answer is dropped, and
     * the app's WeChat callback screen gets a paid one, as WeChat would give it.
     */
    public static void weChatAnswersPaid() {
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        paid.toBundle(extras);
        Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)).setup();
        idle();
    }
}
