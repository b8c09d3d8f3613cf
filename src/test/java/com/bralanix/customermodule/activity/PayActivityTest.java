/*
 * Robolectric tests of the pay screen for a freshly created order. With WeChat or Alipay answering
 * unpaid, the order keeps state 7, and the back icon returns to the orders page and opens the
 * order's detail. A further test feeds a paid answer to the handler of a pay screen that has
 * already been destroyed and checks that no dialog appears.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;

import com.bralanix.cunjisong.wxapi.WXPayEntryActivity;
import com.bralanix.customermodule.R;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** Paying a new order; the WeChat and Alipay stand-ins answer unpaid (cancelled). */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void weChatUnpaidLeavesTheOrderUnpaidAndBackGoesToTheOrderList() {
        MainActivity main = AppSteps.startLoggedIn();
        PayActivity pay = AppSteps.payScreen(main, false);
        String orderId = pay.getIntent().getStringExtra("order_id");
        assertEquals("微信支付", pay.payTypeTv.getText().toString());
        // The pay timer starts at 15:00, so waiting for 14:59 shows it has ticked at least once
        // before payment is tried.
        MainLooper.waitUntil(() -> "14:59".contentEquals(pay.timeTv.getText()));

        Screens.click(pay.findViewById(R.id.confirm_tv));
        assertTrue(Screens.awaitNext(WXPayEntryActivity.class).isFinishing());
        assertEquals("微信操作已取消", Screens.lastToast());
        // State 7 is the state PayConfirmActivityTest finds on a newly created order, so an unpaid
        // answer leaves the back end unchanged.
        assertEquals(7, AppSteps.order(orderId).getState());

        Screens.click(pay.findViewById(R.id.back_iv));
        assertTrue(pay.isFinishing());
        // Leaving the pay screen switches the main view pager to page 1 and starts
        // OrderHasMapActivity for the same order with its state in the extras.
        assertEquals(1, main.containerViewPage.getCurrentItem());
        Intent detail = Screens.nextIntent();
        assertEquals(OrderHasMapActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("order_id"));
        assertEquals(7, detail.getIntExtra("order_state", 0));
    }

    @Test
    public void alipayUnpaidSaysSoAndLeavesTheOrderUnpaid() {
        MainActivity main = AppSteps.startLoggedIn();
        PayActivity pay = AppSteps.payScreen(main, true);
        assertEquals("支付宝支付", pay.payTypeTv.getText().toString());
        Screens.click(pay.findViewById(R.id.confirm_tv));
        MainLooper.waitUntil(() -> "用户中途取消".equals(Screens.lastToast()));
        assertEquals(7, AppSteps.order(pay.getIntent().getStringExtra("order_id")).getState());
        assertEquals(2, AppSteps.order(pay.getIntent().getStringExtra("order_id")).getPayType());
    }

    @Test
    public void anAlipayAnswerArrivingAfterThePayScreenIsGoneOpensNoDialog() {
        PayActivity first = AppSteps.payScreen(AppSteps.startLoggedIn(), true);
        // A second pay screen for the same intent is set up and then destroyed at once, so
        // mHandler belongs to an activity that is gone.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, first.getIntent()).setup().destroy().get();
        Dialog before = ShadowDialog.getLatestDialog();
        // the answer a paid order gets, as the pay thread hands it over
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        // The message uses what = 1 with the result map as obj, the form in which the pay thread
        // hands an answer to the screen, so the handler takes the same path as a real answer.
        Handler handler = ReflectionHelpers.getField(pay, "mHandler");
        handler.sendMessage(handler.obtainMessage(1, paid));
        MainLooper.idle();
        // The latest dialog is the same object as before, so handling the answer after destroy
        // opened no dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
