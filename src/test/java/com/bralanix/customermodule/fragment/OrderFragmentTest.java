/*
 * Exercises the orders tab for a logged-in user: each test places orders through TestBackEnd,
 * opens the tab with ordersTab, then polls the main looper until orders(tab) holds the expected
 * count before reading rows and dialogs. The tests cover paging with load-more and refresh,
 * contacting one shop or several, paying unpaid orders from the list, and reloads after a pushed
 * order or a WeChat payment answer. Back-end state is changed with setOrderState before the app is
 * made to reload, so the reload reads the new state.
 */
package com.bralanix.customermodule.fragment;

import static com.bralanix.customermodule.OrderScreens.orderRow;
import static com.bralanix.customermodule.OrderScreens.orders;
import static com.bralanix.customermodule.OrderScreens.ordersTab;
import static com.bralanix.customermodule.OrderScreens.weChatAnswersPaid;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cunjisong.wxapi.WXPayEntryActivity;
import com.bralanix.customermodule.OrderScreens;
import com.bralanix.customermodule.R;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The orders tab of the main screen, as a logged-in user finds it. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    /**
     * Runs before each test, so the orders a test places belong to the user logged in here.
     */
    @Before
    public void logIn() {
        TestBackEnd.logInNewUser();
        TestBackEnd.storeLocation();
    }

    /** A pull on the list: up loads more, down refreshes. */
    private static void pull(OrderFragment tab, boolean up) {
        SmartRefreshLayout layout = tab.getView().findViewById(R.id.new_refresh_view);
        if (up) {
            // pullUp lets 2 s of main-looper time pass before and after autoLoadMore, so the
            // previous page's footer has slid back and the next page's reply is handled.
            Screens.pullUp(layout);
        } else {
            layout.autoRefresh();
            // Letting 2 s of main-looper time pass runs the refresh's delayed posts; callers still
            // poll for the reloaded data.
            MainLooper.idleFor(2000);
        }
    }

    private static String state(OrderFragment tab, int index) {
        // Reads the order state text of the row that orderRow gives for this index.
        return Screens.text(orderRow(tab, index), R.id.order_state_tv);
    }

    @Test
    public void ordersArePagedRefreshedAndLoadedMoreUnderTheOftenBoughtShops() {
        // Eleven orders in all, the s3 one placed first; the checks below expect a first page of
        // ten and the s3 order only after loading more.
        TestBackEnd.placeOrder("s3", "c303", 2);
        for (int i = 0; i < 10; i++) {
            TestBackEnd.placeOrder("s1", "c102", 2);
        }
        OrderFragment tab = ordersTab();
        MainLooper.waitUntil(() -> orders(tab).size() == 10);
        RecyclerView oftenBought = tab.getView().findViewById(R.id.header_often_buy_recycler_view);
        assertEquals(View.VISIBLE, oftenBought.getVisibility());
        // Two shops, as s1 and s3 are the only shops ordered from.
        assertEquals(2, oftenBought.getAdapter().getItemCount());
        // Row 0 names the s1 shop; the s3 shop's name is the one checked on the eleventh order.
        assertEquals("老王面馆", Screens.text(Screens.row(oftenBought, 0), R.id.often_buy_shop_name_tv));
        // Orders placed here are unpaid, so the top row shows the unpaid state text.
        assertEquals("订单待付款", state(tab, 0));

        pull(tab, true);
        // The second page brings only the eleventh order, the first one placed, at index 10.
        MainLooper.waitUntil(() -> orders(tab).size() == 11);
        assertEquals("鲜果坊", orders(tab).get(10).getOrderShopList().get(0).getShopName());
        pull(tab, true);
        // A further pull finds nothing more: a toast says so and the list keeps its 11 orders.
        assertEquals("没有更多订单了", Screens.lastToast());
        assertEquals(11, orders(tab).size());

        OrderEntity newest = TestBackEnd.placeOrder("s1", "c102", 2);
        // Refreshing reloads from the first page: the order just placed comes first and the list
        // drops back to ten of the twelve orders.
        pull(tab, false);
        MainLooper.waitUntil(() -> orders(tab).get(0).getOrderId().equals(newest.getOrderId()));
        assertEquals(10, orders(tab).size());
    }

    @Test
    public void contactingTheShopCallsTheOneShopOrOffersTheShopsOfTheOrder() {
        // One order with two shops, s1 and s3, then a single-shop order from s2, which as the
        // newer one sits at row 0.
        TestBackEnd.placeOrder(1, 0, "s1/c102/2", "s3/c303/2");
        OrderEntity one = TestBackEnd.placeOrder("s2", "c202", 1);
        OrderFragment tab = ordersTab();
        MainLooper.waitUntil(() -> orders(tab).size() == 2);
        assertEquals(one.getOrderId(), orders(tab).get(0).getOrderId());
        // A multi-shop row names its first shop followed by the shop count.
        assertEquals("老王面馆等2家商家", Screens.text(orderRow(tab, 1), R.id.shops_name_tv));

        Screens.click(orderRow(tab, 0).findViewById(R.id.contact_shop_tv));
        // Contacting the single shop opens a dialog offering to call that shop's number.
        MainLooper.waitUntil(() -> Screens.dialogView(com.bralanix.uilibrary.R.id.phone_num_tv) != null);
        assertEquals("呼叫 0571-88000002", Screens.dialogText(com.bralanix.uilibrary.R.id.phone_num_tv));

        Screens.click(orderRow(tab, 1).findViewById(R.id.contact_shop_tv));
        // For the two-shop order the dialog lists the shops instead, one row for each.
        MainLooper.waitUntil(() -> Screens.dialogView(com.bralanix.uilibrary.R.id.recycler_view) != null);
        RecyclerView shops = (RecyclerView) Screens.dialogView(com.bralanix.uilibrary.R.id.recycler_view);
        assertEquals(2, shops.getAdapter().getItemCount());
    }

    @Test
    public void unpaidOrdersArePaidOnFromTheList() {
        // Two unpaid orders: the older one, at row 1, is the one paid by Alipay below; the one
        // placed second, at row 0, is paid by WeChat.
        TestBackEnd.placeOrder(2, 0, "s1/c102/2");
        OrderEntity weChat = TestBackEnd.placeOrder(1, 0, "s1/c102/2");
        OrderFragment tab = ordersTab();
        MainLooper.waitUntil(() -> orders(tab).size() == 2);

        // Alipay answers unpaid
        View alipay = orderRow(tab, 1).findViewById(R.id.pay_tv);
        assertEquals(View.VISIBLE, alipay.getVisibility());
        Screens.click(alipay);
        // The payment is cancelled and the list reports it in a toast.
        MainLooper.waitUntil(() -> "用户中途取消".equals(Screens.lastToast()));

        // WeChat answers unpaid, then paid: the reminder, and the list shows the order paid
        Screens.click(orderRow(tab, 0).findViewById(R.id.pay_tv));
        // The first WeChat tap makes the app ask for WXPayEntryActivity; opening it gives the
        // cancel answer shown as a toast.
        Screens.awaitNext(WXPayEntryActivity.class);
        assertEquals("微信操作已取消", Screens.lastToast());
        Screens.click(orderRow(tab, 0).findViewById(R.id.pay_tv));
        // This time the requested screen is only waited for, not opened, and weChatAnswersPaid
        // gives a paid answer instead.
        Screens.awaitStarted();
        weChatAnswersPaid();
        assertEquals("在收到商品之前，请保持电话畅通，以免挨饿哦~", Screens.dialogText(com.bralanix.uilibrary.R.id.dialog_message_tv));
        // The back end is marked paid before the reminder is confirmed, so the reload that follows
        // finds the order in its paid state.
        TestBackEnd.store().setOrderState(weChat.getOrderId(), OrderEntity.PAY);
        Screens.click(Screens.dialogView(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
        MainLooper.waitUntil(() -> "等待商家接单".equals(state(tab, 0)));
    }

    @Test
    public void listRefreshesWhenARiderTakesTheOrderAndAfterAWeChatPayment() {
        OrderEntity order = TestBackEnd.placeOrder("s1", "c102", 2);
        // Marked paid before the tab opens, so the first load already shows the order waiting for
        // the shop.
        TestBackEnd.store().setOrderState(order.getOrderId(), OrderEntity.PAY);
        OrderFragment tab = ordersTab();
        MainLooper.waitUntil(() -> orders(tab).size() == 1);
        assertEquals("等待商家接单", state(tab, 0));

        TestBackEnd.store().setOrderState(order.getOrderId(), OrderEntity.TAKE_COMMODITY);
        // Pushing the order makes the tab reload, and the row shows the state just stored.
        OrderScreens.push(order);
        MainLooper.waitUntil(() -> "骑手取货中".equals(state(tab, 0)));

        // a WeChat payment made elsewhere (not from this list) reloads it without the reminder
        TestBackEnd.store().setOrderState(order.getOrderId(), OrderEntity.DELIVERING);
        // A paid answer from WeChat that was not started from this list reloads the tab as well;
        // no reminder dialog is checked for.
        weChatAnswersPaid();
        MainLooper.waitUntil(() -> "配送中".equals(state(tab, 0)));
    }
}
