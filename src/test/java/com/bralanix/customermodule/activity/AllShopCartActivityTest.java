/*
 * Runs the all-shops cart, opened from the home page, after AppSteps fills two shops' carts; 老王面馆
 * lists under can-buy and 便民超市 under can't-buy. In edit mode one dish and the whole second shop
 * are deleted, and the test checks that the stored sums and discounts and the shown amounts are
 * recalculated. Ticking the remaining shop enables checkout, which opens PayConfirmActivity with
 * the same total. The second test deletes from a larger order and checks that delivery reductions
 * are not subtracted once delivery is free.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.customermodule.R;
import com.bralanix.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart of all shops, from the home page's cart. 老王面馆: 4 x 12 + 6 yuan less 8 (40 less 8),
 * packing 1 + 0.5, delivery 3 (order of 30 yuan or more) less 1 + 0.5; 便民超市 below its 20 yuan to
 * start.
 */
@RunWith(RobolectricTestRunner.class)
public class AllShopCartActivityTest {

    @Test
    public void shopsToBuyAndNotDeletingRecalculatesAndOneShopChecksOut() {
        MainActivity main = AppSteps.startLoggedIn();
        ShopDetailActivity shop = AppSteps.openShop(main, "老王面馆");
        AppSteps.add(shop, "葱油拌面", 4);
        AppSteps.add(shop, "凉拌黄瓜", 1);
        shop.finish();
        shop = AppSteps.openShop(main, "便民超市");
        AppSteps.add(shop, "矿泉水", 1);
        shop.finish();

        Screens.click(main.findViewById(R.id.home_page_cart_iv));
        AllShopCartActivity cart = Screens.next(AllShopCartActivity.class);
        View laoWang = Screens.row(cart.findViewById(R.id.can_buy_recyclerview), 0);
        assertEquals("老王面馆", Screens.text(laoWang, R.id.shop_name_tv));
        assertEquals("¥ 1.5", Screens.text(laoWang, R.id.packing_expense_tv));
        assertEquals("¥ 1.5", Screens.text(laoWang, R.id.delivery_money_tv));
        // The cost of 49 is 54 of goods (4 x 12 + 6) less 8, plus packing of 1.5, plus delivery of
        // 3 less its reductions of 1.5.
        assertEquals("¥ 49", Screens.text(laoWang, R.id.cost_tv));
        assertEquals("便民超市", Screens.text(Screens.row(cart.findViewById(R.id.cant_buy_recyclerview), 0), R.id.shop_name_tv));
        assertEquals(View.VISIBLE, cart.desTv.getVisibility());
        // No shop is ticked yet, so the total is 0 and checkout is disabled; desTv shows while a
        // shop cannot be bought.
        assertEquals("合计 ¥0", cart.sumMoneyTv.getText().toString());
        assertFalse(cart.checkTv.isEnabled());

        Screens.click(cart.editTv);
        assertEquals(View.VISIBLE, cart.editBottomRl.getVisibility());
        // Row 1 of 老王面馆's commodity list is the 6 yuan dish with packing 0.5, whose id c103 is
        // checked as gone below.
        Screens.click(Screens.row(laoWang.findViewById(R.id.commodity_recyclerview), 1).findViewById(R.id.select_to_delete_iv));
        Screens.click(Screens.row(cart.findViewById(R.id.cant_buy_recyclerview), 0).findViewById(R.id.select_iv));
        Screens.click(cart.findViewById(R.id.delete_tv));
        assertNull(RealmOfCartUtil.getCommodityRo("s1", "c103"));
        assertNull(RealmOfCartUtil.getShopOfCartRO("s2"));
        // Stored amounts are in hundredths of a yuan: 4250 is 48 less 8, plus packing of 1, plus
        // delivery of 3 less 1.5, and 950 is the reductions of 8 + 1.5.
        assertEquals(4250, RealmOfCartUtil.getShopOfCartRO("s1").getSumMoney());
        assertEquals(950, RealmOfCartUtil.getShopOfCartRO("s1").getDiscountMoney());
        // With 便民超市 deleted the can't-buy note hides, and edit mode ends by itself after the
        // delete.
        assertEquals(View.GONE, cart.desTv.getVisibility());
        assertEquals("编辑", cart.editTv.getText().toString());

        // The row is looked up again rather than reusing the view found before the delete.
        laoWang = Screens.row(cart.findViewById(R.id.can_buy_recyclerview), 0);
        assertEquals("¥ 1", Screens.text(laoWang, R.id.packing_expense_tv));
        assertEquals("¥ 42.5", Screens.text(laoWang, R.id.cost_tv));
        // Ticking the shop puts its cost into the total and its 9.5 of reductions into the
        // discount line, and enables checkout.
        Screens.click(laoWang.findViewById(R.id.select_iv));
        assertEquals("合计 ¥42.5", cart.sumMoneyTv.getText().toString());
        assertEquals("总优惠 ¥9.5", cart.discountTv.getText().toString());
        assertTrue(cart.checkTv.isEnabled());
        Screens.click(cart.checkTv);
        PayConfirmActivity confirm = Screens.next(PayConfirmActivity.class);
        assertEquals("合计 ¥42.5", confirm.sumMoneyTv.getText().toString());
    }

    @Test
    public void anOrderLargeEnoughForFreeDeliveryTakesNoDeliveryReductionOffWhenRecalculated() {
        MainActivity main = AppSteps.startLoggedIn();
        ShopDetailActivity shop = AppSteps.openShop(main, "老王面馆");
        AppSteps.add(shop, "葱油拌面", 6);
        AppSteps.add(shop, "凉拌黄瓜", 1);
        shop.finish();

        Screens.click(main.findViewById(R.id.home_page_cart_iv));
        AllShopCartActivity cart = Screens.next(AllShopCartActivity.class);
        Screens.click(cart.editTv);
        View laoWang = Screens.row(cart.findViewById(R.id.can_buy_recyclerview), 0);
        // Row 1 is again the 6 yuan dish, so 6 x 12 = 72 of goods is left.
        Screens.click(Screens.row(laoWang.findViewById(R.id.commodity_recyclerview), 1).findViewById(R.id.select_to_delete_iv));
        Screens.click(cart.findViewById(R.id.delete_tv));
        // 72 less 8, packing 1; delivery is free from 50 yuan on, so its reductions of 1 + 0.5 are not taken off
        assertEquals(6500, RealmOfCartUtil.getShopOfCartRO("s1").getSumMoney());
        // With delivery free, the discount is only the 8 taken off the goods, 800, whereas the
        // first test's 950 also held 1.5 of delivery reductions.
        assertEquals(800, RealmOfCartUtil.getShopOfCartRO("s1").getDiscountMoney());
    }
}
