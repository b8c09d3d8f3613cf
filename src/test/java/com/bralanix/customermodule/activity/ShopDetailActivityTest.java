/*
 * Robolectric tests drive the detail screen of shop s1, opened from the logged-in main screen.
 * They tap add and reduce on menu rows, use the commodity and spec dialogs, toggle collection and
 * switch between the three tabs. Each step is checked against the stored cart, the row and
 * category counts and the bottom bar's totals. The helpers find menu and category rows by their
 * visible names, and inCart reads the stored count for s1. The first test reopens the shop to show
 * that the stored cart survives a new visit.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCollectionShopUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfShopHistoryUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.widget.CommodityDialog;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.uilibrary.widget.CallPhoneDialog;
import com.bralanix.uilibrary.widget.CommoditySpecificationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 老王面馆 (s1): delivery 4 yuan within 3 km less 1 + 0.5 off, 1 yuan packing, 20 less 3, 15 to start. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    private static RecyclerView menu(ShopDetailActivity shop) {
        return shop.findViewById(R.id.shop_detail_commodity_recyclerview);
    }

    /**
     * Finds the category list's row whose name view reads the given text; its
     * buy_num_in_category_tv holds how many of that category's items are in the cart.
     */
    private static View category(ShopDetailActivity shop, String name) {
        return Screens.rowWithText(shop.findViewById(R.id.shop_detail_commodity_category_recyclerview), R.id.category_name_tv, name);
    }

    private static View commodity(ShopDetailActivity shop, String name) {
        return Screens.rowWithText(menu(shop), R.id.commodity_name_tv, name);
    }

    /**
     * A commodity with no cart record in shop s1 counts as 0, otherwise its stored buy count; the
     * record is fetched twice, once for the null check and once for the count.
     */
    private static int inCart(String commodityId) {
        return RealmOfCartUtil.getCommodityRo("s1", commodityId) == null ? 0 : RealmOfCartUtil.getCommodityRo("s1", commodityId).getBuyNum();
    }

    @Test
    public void theMenuAddsAndReducesInTheCartWhichTheBarTotalsAndTheNextVisitShows() {
        MainActivity main = AppSteps.startLoggedIn();
        ShopDetailActivity shop = AppSteps.openShop(main, "老王面馆");
        // With an empty cart the bought-items area stays hidden and the pay button shows only the
        // 15-yuan start amount.
        assertEquals(View.GONE, shop.haveBuyRl.getVisibility());
        assertEquals("¥15起送", shop.payTv.getText().toString());

        // One 葱油拌面 (c102) brings the amount to 12. The 4-yuan delivery fee less the 1 and 0.5 yuan
        // discounts gives 2.5, and the discount line sums those to 1.5. 15 - 12 leaves 3 to reach
        // the start amount, so paying stays disabled.
        Screens.click(commodity(shop, "葱油拌面").findViewById(R.id.add_commodity_iv));
        assertEquals(1, inCart("c102"));
        assertEquals("1", Screens.text(commodity(shop, "葱油拌面"), R.id.buy_num_tv));
        assertEquals("1", Screens.text(category(shop, "面食"), R.id.buy_num_in_category_tv));
        assertEquals(View.VISIBLE, shop.haveBuyRl.getVisibility());
        assertEquals("¥ 12", shop.shopDetailCommodityAmountTv.getText().toString());
        assertEquals("包装费1", shop.shopDetailPackageFeeTv.getText().toString());
        assertEquals("4", shop.shopDetailDeliveryFeeTv.getText().toString());
        assertEquals("配送费2.5", shop.shopDetailDiscountDeliveryMoneyTv.getText().toString());
        assertEquals("已减¥1.5", shop.shopDetailDiscountTv.getText().toString());
        assertEquals("差¥3起送", shop.payTv.getText().toString());
        assertFalse(shop.payTv.isEnabled());

        // A second bowl makes 24, past the 20 threshold, so 3 comes off for 21 and the discount
        // grows to 1.5 + 3 = 4.5; 21 reaches 15, so the button turns to checkout and enables.
        Screens.click(commodity(shop, "葱油拌面").findViewById(R.id.add_commodity_iv));
        assertEquals("¥ 21", shop.shopDetailCommodityAmountTv.getText().toString());
        assertEquals("已减¥4.5", shop.shopDetailDiscountTv.getText().toString());
        assertEquals("去结算", shop.payTv.getText().toString());
        assertTrue(shop.payTv.isEnabled());

        // Back to one bowl plus one 凉拌黄瓜: 18 stays under 20, so no full reduction applies, and the
        // packing fee rises by 0.5 to 1.5.
        Screens.click(commodity(shop, "葱油拌面").findViewById(R.id.reduce_commodity_iv));
        Screens.click(commodity(shop, "凉拌黄瓜").findViewById(R.id.add_commodity_iv));
        assertEquals(1, inCart("c102"));
        assertEquals("¥ 18", shop.shopDetailCommodityAmountTv.getText().toString());
        assertEquals("包装费1.5", shop.shopDetailPackageFeeTv.getText().toString());
        // Reducing the cucumber to zero removes its cart record and hides the 小菜 category count
        // instead of showing 0.
        Screens.click(commodity(shop, "凉拌黄瓜").findViewById(R.id.reduce_commodity_iv));
        assertEquals(0, inCart("c103"));
        assertEquals(View.GONE, category(shop, "小菜").findViewById(R.id.buy_num_in_category_tv).getVisibility());
        shop.finish();

        // Reopening the shop rebuilds the row, the category count and the total from the stored
        // cart, which still holds one bowl.
        ShopDetailActivity again = AppSteps.openShop(main, "老王面馆");
        assertEquals("1", Screens.text(commodity(again, "葱油拌面"), R.id.buy_num_tv));
        assertEquals("1", Screens.text(category(again, "面食"), R.id.buy_num_in_category_tv));
        assertEquals("¥ 12", again.shopDetailCommodityAmountTv.getText().toString());
    }

    /** The commodity dialog's count reaches the cart when it closes; a spec item adds through the spec dialog. */
    @Test
    public void theCommodityDialogAndTheSpecDialogAddToTheCart() {
        MainActivity main = AppSteps.startLoggedIn();
        ShopDetailActivity shop = AppSteps.openShop(main, "老王面馆");

        // Tapping the row body, not its add button, opens the commodity dialog; its add taps
        // change only the dialog's own count, so the cart holds 0 until the close button writes 2.
        Screens.click(commodity(shop, "卤蛋"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommodityDialog);
        Screens.click(dialog.findViewById(R.id.add_commodity_iv));
        Screens.click(dialog.findViewById(R.id.add_commodity_iv));
        assertEquals(0, inCart("c104"));
        Screens.click(dialog.findViewById(R.id.close_iv));
        assertEquals(2, inCart("c104"));
        // Closing also refreshes the row, the category and the total: two 卤蛋 show ¥ 6.
        assertEquals("2", Screens.text(commodity(shop, "卤蛋"), R.id.buy_num_tv));
        assertEquals("2", Screens.text(category(shop, "小菜"), R.id.buy_num_in_category_tv));
        assertEquals("¥ 6", shop.shopDetailCommodityAmountTv.getText().toString());

        // One plain bowl goes in first, so the 面食 count checked below adds it to the spec item: 1
        // + 1 = 2.
        Screens.click(commodity(shop, "葱油拌面").findViewById(R.id.add_commodity_iv));
        Screens.click(commodity(shop, "牛肉面").findViewById(R.id.select_spec_tv));
        // The spec dialog appears only after the looper runs, so the test waits for it rather than
        // reading the latest dialog at once.
        MainLooper.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommoditySpecificationDialog);
        Dialog spec = ShadowDialog.getLatestDialog();
        Screens.click(spec.findViewById(R.id.add_to_cart_tv));
        // The spec item's cart count rises to 1 and its chosen spec is stored as one entry under
        // c101; the row shows that count in its own spec view.
        assertEquals(1, inCart("c101"));
        assertEquals(1, RealmOfCartUtil.getSpecCommodityListByCommodityId("c101").size());
        assertEquals("2", Screens.text(category(shop, "面食"), R.id.buy_num_in_category_tv));
        assertEquals("1", Screens.text(commodity(shop, "牛肉面"), R.id.spe_commodity_buy_num_tv));
    }

    @Test
    public void collectingTheVisitInHistoryAndTheThreeTabs() {
        MainActivity main = AppSteps.startLoggedIn();
        ShopDetailActivity shop = AppSteps.openShop(main, "老王面馆");
        // Opening the shop puts it first in the visit history.
        assertEquals("s1", RealmOfShopHistoryUtil.getShopHistoryIdList().get(0));

        // Collecting and uncollecting each finish on the looper, so the test waits for the stored
        // collection list to change before reading the toast.
        Screens.click(shop.collectionIv);
        MainLooper.waitUntil(() -> RealmOfCollectionShopUtil.getCollectionShopIdList().contains("s1"));
        assertEquals("收藏成功", Screens.lastToast());
        Screens.click(shop.collectionIv);
        MainLooper.waitUntil(() -> !RealmOfCollectionShopUtil.getCollectionShopIdList().contains("s1"));
        assertEquals("取消收藏成功", Screens.lastToast());

        // The indicator's first child holds the tab titles inside its own first child: position 1
        // is the rating tab, 2 the shop info tab and 0 the menu.
        ViewGroup titles = (ViewGroup) shop.magicIndicator.getChildAt(0);
        Screens.click(((ViewGroup) titles.getChildAt(0)).getChildAt(1));
        assertEquals(1, shop.viewPager.getCurrentItem());
        // Leaving the menu tab hides the buy bar; the ratings load later, so the test waits for
        // the shop star before checking the delivery star.
        assertEquals(View.GONE, shop.buyDetailRl.getVisibility());
        MainLooper.waitUntil(() -> "4.8".equals(Screens.text(shop.viewPager, R.id.shop_star_tv)));
        assertEquals("4.9", Screens.text(shop.viewPager, R.id.delivery_star_tv));

        Screens.click(((ViewGroup) titles.getChildAt(0)).getChildAt(2));
        assertEquals(2, shop.viewPager.getCurrentItem());
        // The shop info tab fills in its address, one message image and one shop image once
        // loading ends.
        MainLooper.waitUntil(() -> "文一路115号".equals(Screens.text(shop.viewPager, R.id.shop_address_tv)));
        assertEquals(1, ((RecyclerView) shop.findViewById(R.id.message_image_recyclerview)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) shop.findViewById(R.id.shop_image_recyclerview)).getAdapter().getItemCount());
        // The phone icon opens the call dialog with the shop's number; tapping the number starts a
        // dial intent with a tel: URI and dismisses the dialog.
        Screens.click(shop.findViewById(R.id.shop_phone_iv));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof CallPhoneDialog);
        assertEquals("联系商家", Screens.text(call.getWindow().getDecorView(), com.bralanix.uilibrary.R.id.call_who_Tv));
        assertEquals("呼叫 0571-88000001", Screens.text(call.getWindow().getDecorView(), com.bralanix.uilibrary.R.id.phone_num_tv));
        Screens.click(call.findViewById(com.bralanix.uilibrary.R.id.phone_num_rl));
        Intent dial = Screens.nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000001", dial.getDataString());
        assertFalse(call.isShowing());

        // Back on the menu tab the buy bar shows again.
        Screens.click(((ViewGroup) titles.getChildAt(0)).getChildAt(0));
        assertEquals(0, shop.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, shop.buyDetailRl.getVisibility());
    }
}
