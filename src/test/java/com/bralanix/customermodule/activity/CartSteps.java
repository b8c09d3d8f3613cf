package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.mvp.model.AddOrEditAddressModel;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.service.OrderService;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the cart, confirmation and pay tests, on top of AppSteps. */
final class CartSteps {

    private CartSteps() {
    }

    /** Taps a commodity's "+" on the shop's menu, times times. */
    static void add(ShopDetailActivity shop, String commodity, int times) {
        for (int i = 0; i < times; i++) {
            AppSteps.click(AppSteps.rowWithText(shop.findViewById(R.id.shop_detail_commodity_recyclerview),
                    R.id.commodity_name_tv, commodity).findViewById(R.id.add_commodity_iv));
        }
    }

    /** A new user's cart of 老王面馆 (2 葱油拌面, 1 凉拌黄瓜: 31 yuan), opened from the shop's cart bar. */
    static ShopCartActivity cartOfLaoWang(MainActivity main) {
        ShopDetailActivity shop = AppSteps.openShop(main, "老王面馆");
        add(shop, "葱油拌面", 2);
        add(shop, "凉拌黄瓜", 1);
        AppSteps.click(shop.payTv);
        return AppSteps.next(ShopCartActivity.class);
    }

    /** That cart checked out: the confirmation screen with its address list loaded. */
    static PayConfirmActivity confirmLaoWang(MainActivity main) {
        AppSteps.click(cartOfLaoWang(main).checkTv);
        PayConfirmActivity confirm = AppSteps.next(PayConfirmActivity.class);
        AppSteps.row(confirm.recyclerView, 1);
        return confirm;
    }

    /** Adds an address (赵六's) for the logged-in user on the back end, as another phone would. */
    static void addAddress(Context context, String lat, String lng) {
        AddressEntity address = new AddressEntity();
        address.setUserName("赵六");
        address.setPhone("13700003333");
        address.setAddress("文三路1号");
        address.setLat(lat);
        address.setLng(lng);
        CallbackRecorder<AddressEntity> added = new CallbackRecorder<>();
        AddOrEditAddressModel.getInstance().addAddress(context, address, added);
        added.awaitSuccess();
    }

    /**
     * The new user's cart of 老王面馆 confirmed (to an address at the test location, paid by Alipay
     * or the default WeChat) and submitted: the pay screen.
     */
    static PayActivity payScreen(MainActivity main, boolean alipay) {
        addAddress(main, String.valueOf(TestBackEnd.LAT), String.valueOf(TestBackEnd.LNG));
        PayConfirmActivity confirm = confirmLaoWang(main);
        MainLooper.waitUntil(() -> "赵六".contentEquals(((TextView) confirm.findViewById(R.id.name_tv)).getText()));
        if (alipay) {
            AppSteps.click(confirm.findViewById(R.id.select_pay_type_rl));
            AppSteps.click(latestDialog().findViewById(R.id.zhifubao_rl));
        }
        AppSteps.click(confirm.checkTv);
        confirmAlert();
        MainLooper.waitUntil(confirm::isFinishing);
        return AppSteps.next(PayActivity.class);
    }

    /** Row position of a list (header rows counted), laid out. */
    static View row(Activity screen, int listId, int position) {
        return AppSteps.row(screen.findViewById(listId), position);
    }

    /** The open alert's positive button ("继续支付", "我知道了"), tapped; returns the alert's message. */
    static String confirmAlert() {
        BaseAlertDialog alert = (BaseAlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof BaseAlertDialog && d.isShowing()).reduce((a, b) -> b).get();
        String message = AppSteps.text(alert.getWindow().getDecorView(), com.bralanix.uilibrary.R.id.dialog_message_tv);
        AppSteps.click(alert.getButton(BaseAlertDialog.BUTTON_POSITIVE));
        return message;
    }

    /** Waits for the app to start a screen (after a reply from the back end), then opens it. */
    static <T extends Activity> T awaitNext(Class<T> type) {
        Intent[] started = new Intent[1];
        MainLooper.waitUntil(() -> (started[0] = AppSteps.nextScreen()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The order as the back end keeps it. */
    static OrderEntity order(String orderId) {
        return RetrofitFactory.getHaveTokenBaseRetrofit().create(OrderService.class).getOrderDetail(orderId).blockingFirst().getData();
    }
}
