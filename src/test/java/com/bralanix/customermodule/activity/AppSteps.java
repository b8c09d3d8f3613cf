package com.bralanix.customermodule.activity;

import android.widget.TextView;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.customermodule.R;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.service.OrderService;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import org.robolectric.shadows.ShadowDialog;

/** Steps through the app's screens for the shop, cart, confirmation and pay tests. */
final class AppSteps {

    private AppSteps() {
    }

    /** A new user logs in at the test location; the app then opens its main screen, as after login. */
    static MainActivity startLoggedIn() {
        TestBackEnd.logInNewUser();
        TestBackEnd.storeLocation();
        return MainScreen.show();
    }

    /** Opens a shop from the home page's list. */
    static ShopDetailActivity openShop(MainActivity main, String shopName) {
        Screens.click(Screens.rowWithText(main.findViewById(R.id.shop_recyclerview), R.id.shop_name_tv, shopName));
        return Screens.next(ShopDetailActivity.class);
    }

    /** Taps a commodity's "+" on the shop's menu, times times. */
    static void add(ShopDetailActivity shop, String commodity, int times) {
        for (int i = 0; i < times; i++) {
            Screens.click(Screens.rowWithText(shop.findViewById(R.id.shop_detail_commodity_recyclerview),
                    R.id.commodity_name_tv, commodity).findViewById(R.id.add_commodity_iv));
        }
    }

    /** A new user's cart of 老王面馆 (2 葱油拌面, 1 凉拌黄瓜: 31 yuan), opened from the shop's cart bar. */
    static ShopCartActivity cartOfLaoWang(MainActivity main) {
        ShopDetailActivity shop = openShop(main, "老王面馆");
        add(shop, "葱油拌面", 2);
        add(shop, "凉拌黄瓜", 1);
        Screens.click(shop.payTv);
        return Screens.next(ShopCartActivity.class);
    }

    /** That cart checked out: the confirmation screen with its address list loaded. */
    static PayConfirmActivity confirmLaoWang(MainActivity main) {
        Screens.click(cartOfLaoWang(main).checkTv);
        PayConfirmActivity confirm = Screens.next(PayConfirmActivity.class);
        Screens.row(confirm.recyclerView, 1);
        return confirm;
    }

    /**
     * The new user's cart of 老王面馆 confirmed (to an address at the test location, paid by Alipay
     * or the default WeChat) and submitted: the pay screen.
     */
    static PayActivity payScreen(MainActivity main, boolean alipay) {
        TestBackEnd.addAddress("文三路1号", String.valueOf(TestBackEnd.LAT), String.valueOf(TestBackEnd.LNG));
        PayConfirmActivity confirm = confirmLaoWang(main);
        MainLooper.waitUntil(() -> "李四".contentEquals(((TextView) confirm.findViewById(R.id.name_tv)).getText()));
        if (alipay) {
            Screens.click(confirm.findViewById(R.id.select_pay_type_rl));
            Screens.click(Screens.dialogView(R.id.zhifubao_rl));
        }
        Screens.click(confirm.checkTv);
        confirmAlert();
        MainLooper.waitUntil(confirm::isFinishing);
        return Screens.next(PayActivity.class);
    }

    /** The open alert's positive button ("继续支付", "我知道了"), tapped; returns the alert's message. */
    static String confirmAlert() {
        BaseAlertDialog alert = (BaseAlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof BaseAlertDialog && d.isShowing()).reduce((a, b) -> b).get();
        String message = Screens.text(alert.getWindow().getDecorView(), com.bralanix.uilibrary.R.id.dialog_message_tv);
        Screens.click(alert.getButton(BaseAlertDialog.BUTTON_POSITIVE));
        return message;
    }

    /** The order as the back end keeps it. */
    static OrderEntity order(String orderId) {
        return RetrofitFactory.getHaveTokenBaseRetrofit().create(OrderService.class).getOrderDetail(orderId).blockingFirst().getData();
    }
}
