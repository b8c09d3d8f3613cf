/*
 * Robolectric tests of order confirmation for one shop's cart. The first test adds an address
 * through the address dialog and map picker, chooses pay type, delivery time, self-pickup and a
 * remark, then checks the created order, the cleared cart and the pay screen's amounts. The second
 * stores a farther address first and checks the higher delivery fee in both the confirm screen and
 * the saved order.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.customermodule.R;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.widget.SelectReserveTimeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Confirming a new user's cart of 老王面馆 (31 yuan with delivery; the first order takes 3 off). */
@RunWith(RobolectricTestRunner.class)
public class PayConfirmActivityTest {

    /**
     * The views passed in are EditText fields, so setText stands in for typing without going
     * through an input method.
     */
    private static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    @Test
    public void anAddressIsNeededThenTheChoicesMakeTheOrderAndThePayScreenShowsItsSum() {
        MainActivity main = AppSteps.startLoggedIn();
        PayConfirmActivity confirm = AppSteps.confirmLaoWang(main);
        TextView address = confirm.findViewById(R.id.address_des_tv);
        MainLooper.waitUntil(() -> "当前没有收货地址，请添加地址".contentEquals(address.getText()));
        Screens.click(confirm.checkTv);
        assertEquals("请先选择收获地址", Screens.lastToast());
        // Without an address, checking out only shows the toast and starts no activity.
        assertNull(Screens.nextIntent());

        Screens.click(confirm.findViewById(R.id.select_address_rl));
        Dialog addresses = ShadowDialog.getLatestDialog();
        Screens.click(addresses.findViewById(R.id.add_address_rl));
        AddOrEditAddressActivity add = Screens.next(AddOrEditAddressActivity.class);
        type(add.nameEditText, "王五");
        type(add.phoneEditText, "13700002222");
        type(add.houseNumEditText, "2幢");
        Screens.click(add.findViewById(R.id.add_or_edit_address_rl));
        SelectGaoDeMapActivity map = Screens.next(SelectGaoDeMapActivity.class);
        Screens.click(Screens.row(map.findViewById(R.id.map_recyclerview), 0));
        // The map picker fills the address text of the add screen from its first result, so that
        // text is read back here and used as the expected address below.
        String place = add.addressTv.getText().toString();
        Screens.click(add.findViewById(R.id.save_add_tv));
        MainLooper.waitUntil(add::isFinishing);
        Screens.click(Screens.row(addresses.findViewById(R.id.can_select_recyclerview), 0));
        // The address line joins the picked place and the house number with one space, and the
        // same string shows in the alert at checkout.
        assertEquals(place + " 2幢", address.getText().toString());
        assertEquals("王五", Screens.text(confirm, R.id.name_tv));

        Screens.click(confirm.findViewById(R.id.select_pay_type_rl));
        Screens.click(Screens.dialogView(R.id.zhifubao_rl));
        assertEquals("支付宝", Screens.text(confirm, R.id.pay_type_tv));
        // Choosing Alipay both changes the label and stores pay type 2 in shared preferences, the
        // value the created order carries below.
        assertEquals(2, SharedPreferenceUtil.getPayType(RuntimeEnvironment.getApplication()));

        Screens.click(confirm.findViewById(R.id.select_delivery_time_rl));
        MainLooper.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectReserveTimeDialog);
        Dialog times = ShadowDialog.getLatestDialog();
        Screens.click(times.findViewById(R.id.tomorrow_tv));
        Screens.click(Screens.row(times.findViewById(R.id.tomorrow_recyclerview), 0));
        assertEquals("指定时间", Screens.text(confirm, R.id.delivery_time_type_tv));

        Screens.click(confirm.findViewById(R.id.select_delivery_type_rl));
        Screens.click(confirm.findViewById(R.id.deliviery_type_shop_rl));
        assertEquals("到店自取", Screens.text(confirm, R.id.delivery_type_tv));

        // Row 1 of the order list is the one holding the shop's remark views; the remark is typed
        // there and confirmed before it shows in remark_tv.
        View shop = Screens.row(confirm.findViewById(R.id.order_recyclerview), 1);
        Screens.click(shop.findViewById(R.id.remark_rl));
        type(shop.findViewById(R.id.remark_et), "不要葱");
        Screens.click(shop.findViewById(R.id.confirm_remark_tv));
        assertEquals("不要葱", Screens.text(shop, R.id.remark_tv));

        // The first-order discount of 3 yuan is shown separately, while the total line still reads
        // 31 yuan.
        assertEquals(" 平台首单：优惠金额  ¥3", confirm.firstDiscountTv.getText().toString());
        assertEquals("合计 ¥31", confirm.sumMoneyTv.getText().toString());
        Screens.click(confirm.checkTv);
        // confirmAlert returns the alert's text, which repeats the chosen address before the order
        // is created.
        assertEquals(place + " 2幢", AppSteps.confirmAlert());
        MainLooper.waitUntil(confirm::isFinishing);
        assertEquals("创建订单成功", Screens.lastToast());
        PayActivity pay = Screens.next(PayActivity.class);
        OrderEntity order = AppSteps.order(pay.getIntent().getStringExtra("order_id"));
        // 2700 + 150 - 300 = 2550 pennies, the sum stored on the order.
        assertEquals(2700 + 150 - 300, order.getSumPrice());
        assertEquals(3, order.getDeliveryType());
        assertEquals(2, order.getPayType());
        assertEquals("不要葱", order.getBuyerDes());
        assertEquals(7, order.getState());
        // The pay screen gets the same 2550 pennies as "25.5" in yuan, with the undiscounted 31
        // yuan shown as the previous price.
        assertEquals("25.5", pay.getIntent().getStringExtra("sum_money"));
        assertEquals("¥ 31", pay.previousPriceTv.getText().toString());
        // Creating the order removes both the shop entry and its commodities for s1 from the Realm
        // cart.
        assertNull(RealmOfCartUtil.getShopOfCartRO("s1"));
        assertTrue(RealmOfCartUtil.getCommodityRoListByShopId("s1").isEmpty());
        MainLooper.waitUntil(() -> "¥ 25.5".contentEquals(pay.sumMoneyTv.getText()));
    }

    /** An address 4 km off moves the fee to the 5 km tier (6 yuan less 1.5), as the back end charges it. */
    @Test
    public void aFartherAddressTakesTheFartherDeliveryTierAsTheBackEndDoes() {
        MainActivity main = AppSteps.startLoggedIn();
        TestBackEnd.addAddress("文三路1号", "30.3119", "120.157");
        PayConfirmActivity confirm = AppSteps.confirmLaoWang(main);
        // The total moves from 31 to 33 yuan once the farther address is applied, and an alert
        // names the shop and its fee going from 4 to 6 yuan.
        MainLooper.waitUntil(() -> "合计 ¥33".contentEquals(confirm.sumMoneyTv.getText()));
        assertEquals("你当前的收货地址发生变化，造成店铺：老王面馆的配送费由  4元  变为  6元", AppSteps.confirmAlert());
        View shop = Screens.row(confirm.findViewById(R.id.order_recyclerview), 1);
        assertEquals("¥ 4.5", Screens.text(shop, R.id.delivery_money_tv));
        assertEquals("¥ 33", Screens.text(shop, R.id.sum_money_tv));

        Screens.click(confirm.checkTv);
        AppSteps.confirmAlert();
        OrderEntity order = AppSteps.order(Screens.awaitNext(PayActivity.class).getIntent().getStringExtra("order_id"));
        // The shop's sum is 3300 pennies, matching ¥33 on screen, and the order's sum is 3300 -
        // 300 = 3000 after the first-order discount.
        assertEquals(3300, order.getOrderShopList().get(0).getSum());
        assertEquals(3300 - 300, order.getSumPrice());
    }
}
