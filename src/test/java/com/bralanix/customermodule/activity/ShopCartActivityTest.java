/*
 * Robolectric tests of one shop's cart page, reached through AppSteps.cartOfLaoWang, with a second
 * shop added from the page's near-shop list. The total, the discount and the checkout label follow
 * the selected shops: one shop gives 去结算, two give 一起结算, and deselecting a shop's row takes it out
 * of 合计 and 总优惠. Adding bananas in 鲜果坊 and tapping its pay bar returns to the cart with that shop
 * as row 1. A second visit must update that row so the shop is counted once.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.customermodule.R;
import com.bralanix.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart of one shop, from the shop's cart bar. 老王面馆: 2 x 12 + 6 yuan less 3 (20 less 3),
 * packing 1 (shop) + 0.5 (凉拌黄瓜), delivery 4 less 1 + 0.5. 鲜果坊 rides along ("顺路购") at half
 * its 5 yuan delivery, less its 2 yuan off.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    @Test
    public void theCartTotalsTheShopAndANearBuyShopAndChecksOutTheSelected() {
        MainActivity main = AppSteps.startLoggedIn();
        ShopCartActivity cart = AppSteps.cartOfLaoWang(main);
        View shop = Screens.row(cart.findViewById(R.id.shop_cart_recyclerview), 0);
        assertEquals("X 2", Screens.text(shop, R.id.order_detail_commodity_num_tv));
        assertEquals("¥ 1.5", Screens.text(shop, R.id.packing_expense_tv));
        assertEquals("¥ 4", Screens.text(shop, R.id.previous_delivery_money_tv));
        // The 4 yuan delivery less 1 and 0.5 leaves 2.5.
        assertEquals("¥ 2.5", Screens.text(shop, R.id.delivery_money_tv));
        // 2 x 12 + 6 makes 30, less 3 gives 27; adding packing of 1.5 and delivery of 2.5 gives
        // 31.
        assertEquals("¥ 31", Screens.text(shop, R.id.cost_tv));
        assertEquals("合计 ¥31", cart.sumMoneyTv.getText().toString());
        // 总优惠 adds the 3 off the goods and the 1.5 off the delivery, giving 4.5.
        assertEquals("总优惠 ¥4.5", cart.discountTv.getText().toString());
        assertEquals("去结算", cart.checkTv.getText().toString());
        assertEquals(View.GONE, cart.selectAllRl.getVisibility());

        Screens.click(Screens.rowWithText(cart.nearShopRecyclerview, R.id.shop_name_tv, "鲜果坊"));
        ShopDetailActivity nearShop = Screens.next(ShopDetailActivity.class);
        AppSteps.add(nearShop, "香蕉", 3);
        Screens.click(nearShop.payTv);
        View near = Screens.row(cart.findViewById(R.id.shop_cart_recyclerview), 1);
        assertEquals("¥ 5", Screens.text(near, R.id.previous_delivery_money_tv));
        assertEquals("¥ 0.5", Screens.text(near, R.id.delivery_money_tv));
        // 3 bananas at 8.9 make 26.7, plus the 0.5 delivery gives 27.2, and 31 + 27.2 = 58.2.
        assertEquals("¥ 27.2", Screens.text(near, R.id.cost_tv));
        assertEquals("合计 ¥58.2", cart.sumMoneyTv.getText().toString());
        // The near shop's 2 yuan off raises the discount from 4.5 to 6.5.
        assertEquals("总优惠 ¥6.5", cart.discountTv.getText().toString());
        assertEquals("一起结算", cart.checkTv.getText().toString());

        Screens.click(near.findViewById(R.id.select_iv));
        // With 鲜果坊 deselected, only the 31 of 老王面馆 is left in the total.
        assertEquals("合计 ¥31", cart.sumMoneyTv.getText().toString());
        Screens.click(cart.checkTv);
        // Checkout passes only the selected shop on to the confirm page.
        PayConfirmActivity confirm = Screens.next(PayConfirmActivity.class);
        assertEquals("老王面馆", Screens.text(Screens.row(confirm.findViewById(R.id.order_recyclerview), 1), R.id.shop_name_tv));
        assertEquals(2, confirm.recyclerView.getAdapter().getItemCount());
        assertEquals("合计 ¥31", confirm.sumMoneyTv.getText().toString());
    }

    @Test
    public void aDeselectedNearBuyShopComesBackSelectedAndCountedOnce() {
        MainActivity main = AppSteps.startLoggedIn();
        ShopCartActivity cart = AppSteps.cartOfLaoWang(main);
        // The near shop is visited twice, adding 3 bananas and then 1, so it ends with 4 in the
        // cart.
        for (int bananas : new int[]{3, 1}) {
            Screens.click(Screens.rowWithText(cart.nearShopRecyclerview, R.id.shop_name_tv, "鲜果坊"));
            ShopDetailActivity nearShop = Screens.next(ShopDetailActivity.class);
            AppSteps.add(nearShop, "香蕉", bananas);
            Screens.click(nearShop.payTv);
            if (bananas == 3) {
                // unselected, it leaves the totals
                Screens.click(Screens.row(cart.findViewById(R.id.shop_cart_recyclerview), 1).findViewById(R.id.select_iv));
                assertEquals("合计 ¥31", cart.sumMoneyTv.getText().toString());
                assertEquals("总优惠 ¥4.5", cart.discountTv.getText().toString());
            }
        }
        View near = Screens.row(cart.findViewById(R.id.shop_cart_recyclerview), 1);
        // Drops the two-character "¥ " prefix so the near shop's cost parses as a number.
        double nearCost = Double.parseDouble(Screens.text(near, R.id.cost_tv).substring(2));
        // The amounts are added in pennies, not as doubles; 3100 is the 31 yuan of 老王面馆, so the
        // total counts the near shop once and as selected again.
        assertEquals("合计 ¥" + PennyToYuanUtil.pennyToYuan(3100 + PennyToYuanUtil.yuanToPenny(nearCost)), cart.sumMoneyTv.getText().toString());
        // 4 bananas (35.6) reach its 30 less 5: 5 + 2 off
        assertEquals("总优惠 ¥11.5", cart.discountTv.getText().toString());
        assertEquals("一起结算", cart.checkTv.getText().toString());
    }
}
