/*
 * Robolectric tests of the order detail screen with the map, each opened from the orders tab for a
 * single order that the test back end has moved into one state. They cover delivery with the rider
 * and route markers, the pick-up countdown and the manual confirm, a refund while no rider has
 * taken the order, unpaid orders with both payment answers, and a push that reopens the detail.
 * The shared helpers find markers by position and check that a text counts down.
 */
package com.bralanix.customermodule.activity;

import static com.bralanix.customermodule.OrderScreens.openOrder;
import static com.bralanix.customermodule.OrderScreens.orderRow;
import static com.bralanix.customermodule.OrderScreens.orders;
import static com.bralanix.customermodule.OrderScreens.ordersTab;
import static com.bralanix.customermodule.OrderScreens.weChatAnswersPaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cunjisong.wxapi.WXPayEntryActivity;
import com.bralanix.customermodule.OrderScreens;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.fragment.OrderFragment;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The order detail with the map, opened from the orders tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderHasMapActivityTest {

    /**
     * Set by open and read again after the detail finishes, so a test must call open before it
     * asserts on orderRow(tab, 0).
     */
    private OrderFragment tab;

    @Before
    public void logIn() {
        TestBackEnd.logInNewUser();
        TestBackEnd.storeLocation();
    }

    /** The order, moved to the state, opened from the orders tab (its only order). */
    private OrderHasMapActivity open(OrderEntity order, int state) {
        TestBackEnd.store().setOrderState(order.getOrderId(), state);
        tab = ordersTab();
        // Each test has placed exactly one order for a fresh user, so waiting for a list of size
        // one means the tab has loaded it and openOrder(tab, 0) opens that order.
        MainLooper.waitUntil(() -> orders(tab).size() == 1);
        OrderHasMapActivity detail = openOrder(tab, 0);
        RecyclerView shops = detail.findViewById(R.id.order_shop_recycler);
        // The shop list of the detail loads after the screen starts, and the tests read its rows
        // at once, so open returns only when it has at least one.
        MainLooper.waitUntil(() -> shops.getAdapter().getItemCount() > 0);
        return detail;
    }

    private static AMap map(OrderHasMapActivity detail) {
        return ((MapView) detail.findViewById(R.id.mapview)).getMap();
    }

    /**
     * Collects the markers currently on the map whose position is within 1e-6 degrees of the point
     * in both latitude and longitude, so two markers placed on the same spot are both counted.
     */
    private static List<Marker> markersAt(AMap map, double lat, double lng) {
        List<Marker> at = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-6 && Math.abs(marker.getPosition().longitude - lng) < 1e-6) {
                at.add(marker);
            }
        }
        return at;
    }

    /** The text matches the pattern, then ticks down within the next seconds. */
    private static void assertCountsDown(Supplier<String> text, String pattern) {
        // Waits first for the expected pattern, so a string that is still empty or still loading
        // is not taken as the starting value.
        MainLooper.waitUntil(() -> text.get().matches(pattern));
        String first = text.get();
        MainLooper.waitUntil(() -> !text.get().equals(first), 3000);
        // Plain string order works here because the times are zero-padded and the text around them
        // does not change: "14:58" is below "14:59", since '8' < '9' at the first digit that
        // differs.
        assertTrue(text.get().compareTo(first) < 0);
    }

    @Test
    public void deliveringOrderShowsStateShopsFeesRiderAndRoute() {
        OrderEntity order = TestBackEnd.placeOrder("s1", "c102", 2);
        OrderHasMapActivity detail = open(order, OrderEntity.DELIVERING);
        assertEquals("骑手配送中", Screens.text(detail, R.id.order_state_des_tv));
        RecyclerView shops = detail.findViewById(R.id.order_shop_recycler);
        assertEquals("老王面馆", Screens.text(Screens.row(shops, 0), R.id.shop_name_tv));
        RecyclerView commodities = (RecyclerView) Screens.row(shops, 0).findViewById(R.id.commodity_recyclerview);
        assertEquals(1, commodities.getAdapter().getItemCount());
        assertEquals("¥ " + PennyToYuanUtil.pennyToYuan(order.getSumPrice()), Screens.text(detail, R.id.order_sum_money_tv));
        assertEquals("李骑手", Screens.text(detail, R.id.delivery_name_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.contact_deliverer_top_rl).getVisibility());
        assertEquals(order.getOrderId(), Screens.text(detail, R.id.order_num_tv));

        // the buyer's home, the rider with its window, the shop, and the route from the buyer by the
        // rider to the shop, which the camera then spans
        AMap map = map(detail);
        // Two markers share the shop's point and two share the buyer's point at
        // TestBackEnd.LAT/LNG, so a count of one at either spot would show a marker missing.
        MainLooper.waitUntil(() -> markersAt(map, 30.276, 120.157).size() == 2);
        assertEquals(2, markersAt(map, TestBackEnd.LAT, TestBackEnd.LNG).size());
        Marker rider = markersAt(map, 30.2752, 120.1565).get(0);
        assertEquals("骑手配送中", ((TextView) map.renderInfoWindow(rider)).getText().toString());
        // The camera's target latitude is checked at the midpoint between the buyer and the shop,
        // within 1e-4, as the route's span would place it.
        assertEquals((TestBackEnd.LAT + 30.276) / 2, map.getCameraPosition().target.latitude, 1e-4);
    }

    @Test
    public void pickedUpOrderCountsDownToItsAutoConfirmAndIsFinished() {
        // This overload gives an order that the detail labels a self-pickup order, with the
        // confirm-receipt entry shown.
        OrderEntity order = TestBackEnd.placeOrder(1, 1, "s1/c102/2");
        OrderHasMapActivity detail = open(order, OrderEntity.SHOP_TAKE_ORDER);
        assertEquals("商家已接单", Screens.text(detail, R.id.order_state_des_tv));
        assertEquals("本订单为到店自取订单", Screens.text(detail, R.id.delivery_name_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.confirm_order_rl).getVisibility());
        // Just after the state change the text reads 03:59:5x, so the auto-confirm lies about four
        // hours after the shop accepts; the pattern allows any second 50 to 59 so the test does
        // not depend on timing.
        assertCountsDown(() -> Screens.text(detail, R.id.order_left_time_tv), "当前订单将于03:59:5\\d后自动确认收货");

        Screens.click(detail.findViewById(R.id.confirm_order_click_rl));
        MainLooper.waitUntil(detail::isFinishing);
        assertEquals("确认收货成功", Screens.lastToast());
        // NeedRefreshOrderList: the list shows the order finished
        MainLooper.waitUntil(() -> "已完成".equals(Screens.text(orderRow(tab, 0), R.id.order_state_tv)));
    }

    @Test
    public void pickedUpOrderAcceptedOverFourHoursAgoShowsItsAutoConfirmAtZero() {
        OrderEntity order = TestBackEnd.placeOrder(1, 1, "s1/c102/2");
        // The acceptance time is set five hours back; with the four-hour window seen above that is
        // one hour past due, and the detail shows 00:00:00 rather than a negative time.
        TestBackEnd.store().setOrderState(order.getOrderId(), OrderEntity.SHOP_TAKE_ORDER, System.currentTimeMillis() - 5 * 60 * 60 * 1000L);
        OrderHasMapActivity detail = open(order, OrderEntity.SHOP_TAKE_ORDER);
        MainLooper.waitUntil(() -> "当前订单将于00:00:00后自动确认收货".equals(Screens.text(detail, R.id.order_left_time_tv)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.confirm_order_rl).getVisibility());
    }

    @Test
    public void orderWithoutRiderIsRefunded() {
        OrderEntity order = TestBackEnd.placeOrder("s1", "c102", 2);
        OrderHasMapActivity detail = open(order, OrderEntity.WAITING_ALLOCATION);
        assertEquals("等待骑手接单", Screens.text(detail, R.id.order_state_des_tv));
        // While the order waits for a rider the close entry is hidden; the refund entry is reached
        // through a confirm dialog whose positive button finishes the detail.
        assertEquals(View.GONE, detail.findViewById(R.id.close_order_rl).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bg_image_rl).getVisibility());
        Screens.click(detail.findViewById(R.id.refund_click_rl));
        Screens.click(Screens.dialogView(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
        MainLooper.waitUntil(detail::isFinishing);
        assertEquals("退款成功", Screens.lastToast());
        MainLooper.waitUntil(() -> "已取消".equals(Screens.text(orderRow(tab, 0), R.id.order_state_tv)));
    }

    @Test
    public void unpaidOrderCountsDownItsPayTimeAndAlipayAnswersUnpaid() {
        // Pay type 2 is the value that PayConfirmActivityTest records for the Alipay choice, and
        // the pay click here gets the same cancelled-by-user toast as the Alipay test in
        // PayActivityTest.
        OrderEntity order = TestBackEnd.placeOrder(2, 0, "s1/c102/2");
        OrderHasMapActivity detail = open(order, OrderEntity.ORDER_SUBMIT);
        assertEquals("等待支付", Screens.text(detail, R.id.order_state_des_tv));
        AMap map = map(detail);
        View window = map.renderInfoWindow(map.getMapScreenMarkers().get(0));
        // The countdown for payment is shown in the info window of the map's first marker,
        // rendered on demand from that marker, and starts from 15:00.
        assertCountsDown(() -> Screens.text(window, R.id.remain_time_tv), "(15:00|14:5\\d)");
        Screens.click(detail.findViewById(R.id.pay_click_rl));
        MainLooper.waitUntil(() -> "用户中途取消".equals(Screens.lastToast()));

        // a rider's notification does not take the screen away while the order awaits payment
        OrderScreens.push(order);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void weChatPaymentLeadsBackToTheOrdersAndTheOrderAwaitingItsShops() {
        // Pay type 1 takes the pay click to WXPayEntryActivity, whose first answer leaves the
        // order and the detail screen as they were.
        OrderEntity order = TestBackEnd.placeOrder(1, 0, "s1/c102/2");
        OrderHasMapActivity detail = open(order, OrderEntity.ORDER_SUBMIT);
        Screens.click(detail.findViewById(R.id.pay_click_rl));
        // the WeChat stand-in answers unpaid: nothing changes
        Screens.awaitNext(WXPayEntryActivity.class);
        assertEquals("微信操作已取消", Screens.lastToast());
        assertFalse(detail.isFinishing());

        // The second attempt waits until the activity has started before weChatAnswersPaid
        // answers, so the success toast and the dialog follow from that answer.
        Screens.click(detail.findViewById(R.id.pay_click_rl));
        Screens.awaitStarted();
        weChatAnswersPaid();
        assertEquals("支付成功", Screens.lastToast());
        assertEquals("在收到商品之前，请保持电话畅通，以免挨饿哦~", Screens.dialogText(com.bralanix.uilibrary.R.id.dialog_message_tv));
        // The back end is set to PAY before the dialog is closed, so the reopened detail and the
        // orders list that reload from it find the order waiting for its shop.
        TestBackEnd.store().setOrderState(order.getOrderId(), OrderEntity.PAY);
        Screens.click(Screens.dialogView(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
        assertTrue(detail.isFinishing());
        OrderHasMapActivity reopened = Screens.next();
        // The reopened detail receives the new state as the order_state extra, so it starts in the
        // paid state before its own load completes.
        assertEquals(OrderEntity.PAY, reopened.getIntent().getIntExtra("order_state", 0));
        MainLooper.waitUntil(() -> "等待商家接单".equals(Screens.text(reopened, R.id.order_state_des_tv)));
        MainLooper.waitUntil(() -> "等待商家接单".equals(Screens.text(orderRow(tab, 0), R.id.order_state_tv)));
    }

    @Test
    public void riderTakingTheOrderReopensItsDetailAsPickingUp() {
        OrderEntity order = TestBackEnd.placeOrder("s1", "c102", 2);
        OrderHasMapActivity detail = open(order, OrderEntity.PAY);
        assertEquals("等待商家接单", Screens.text(detail, R.id.order_state_des_tv));
        TestBackEnd.store().setOrderState(order.getOrderId(), OrderEntity.TAKE_COMMODITY);
        // Once the back end holds TAKE_COMMODITY, a push for a paid order finishes this detail and
        // starts a new one for the same order id, unlike the unpaid case above.
        OrderScreens.push(order);
        assertTrue(detail.isFinishing());
        OrderHasMapActivity reopened = Screens.next();
        assertEquals(order.getOrderId(), reopened.getIntent().getStringExtra("order_id"));
        MainLooper.waitUntil(() -> "骑手取货中".equals(Screens.text(reopened, R.id.order_state_des_tv)));
    }
}
