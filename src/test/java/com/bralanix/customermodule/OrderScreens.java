package com.bralanix.customermodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.TakeOrder;
import com.bralanix.cunjisong.push.MyMessageIntentService;
import com.bralanix.cunjisong.wxapi.WXPayEntryActivity;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.customermodule.fragment.OrderFragment;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The order screens as the app joins them, for the order tests: the orders tab and what it opens. */
public final class OrderScreens {

    private OrderScreens() {
    }

    /**
     * The app as a logged-in user has it: the main screen (which the login screens open), on its
     * orders tab.
     */
    public static OrderFragment ordersTab() {
        MainActivity main = MainScreen.show();
        Screens.click(main, R.id.order_button_rl);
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
        return Screens.row(list(tab), index + 1);
    }

    /** Opens the tab's order at index as a tap on its row does; returns the screen it opens. */
    public static <T extends Activity> T openOrder(OrderFragment tab, int index) {
        Screens.click(orderRow(tab, index));
        return Screens.next();
    }

    /**
     * WeChat answers the last payment as paid: the stand-in's own (unpaid) answer is dropped, and
     * the app's WeChat callback screen gets a paid one, as WeChat would give it.
     */
    public static void weChatAnswersPaid() {
        Screens.nextIntent();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        paid.toBundle(extras);
        Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)).setup();
        MainLooper.idle();
    }

    /** The push service gets the rider-took-the-order notification, which posts TakeOrder. */
    public static void push(OrderEntity order) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MyMessageIntentService.class)
                .putExtra("title", "村急送").putExtra("summary", "骑手已接单").putExtra("orderId", order.getOrderId());
        TakeOrderSeen seen = new TakeOrderSeen();
        EventBus.getDefault().register(seen);
        Robolectric.buildService(MyMessageIntentService.class, push).create().startCommand(0, 1);
        MainLooper.waitUntil(() -> seen.seen);
        EventBus.getDefault().unregister(seen);
    }

    public static class TakeOrderSeen {
        volatile boolean seen;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onTakeOrder(TakeOrder takeOrder) {
            seen = true;
        }
    }
}
