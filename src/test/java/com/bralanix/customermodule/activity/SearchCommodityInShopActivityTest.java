/*
 * Robolectric tests of the in-shop commodity search, opened from the detail page of 老王面馆. Typing
 * filters the menu through the type helper, which waits for an expected row count. Plus, minus,
 * 选规格 and a tap on a row of the results act on the cart stored for shop s1, which is read back
 * through inCart. After the search is finished, each test checks that the shop's menu rows,
 * category badges and cart totals show the same changes, so the search and the menu must work on
 * the same cart.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.widget.CommodityDialog;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.uilibrary.widget.CommoditySpecificationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchCommodityInShopActivityTest {

    /**
     * Sets only the text, with no search action, because filtering follows each change of the
     * field. The expected row count is the only sign that the filter has run, so a caller must
     * pass the count the keyword gives, for example 1 for "ld".
     */
    private static void type(SearchCommodityInShopActivity search, String text, int rows) {
        search.searchEditText.setText(text);
        RecyclerView list = search.recyclerView;
        MainLooper.waitUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    /** 老王面馆's menu, and its search opened from it. */
    private static SearchCommodityInShopActivity searchOf(ShopDetailActivity shop) {
        // The row lookup's result is unused; it is made only so that 酸梅汤 is on the menu before the
        // search icon is tapped.
        Screens.rowWithText(menu(shop), R.id.commodity_name_tv, "酸梅汤");
        Screens.click(shop.findViewById(R.id.search_click_view));
        return Screens.next(SearchCommodityInShopActivity.class);
    }

    private static RecyclerView menu(ShopDetailActivity shop) {
        return shop.findViewById(R.id.shop_detail_commodity_recyclerview);
    }

    /**
     * Finds the category row by its name and returns the text of its bought-count badge.
     */
    private static String badge(ShopDetailActivity shop, String category) {
        return Screens.text(Screens.rowWithText(shop.findViewById(R.id.shop_detail_commodity_category_recyclerview),
                R.id.category_name_tv, category), R.id.buy_num_in_category_tv);
    }

    /**
     * Returns 0 when the commodity has no record in the s1 cart; the minus test shows that a count
     * brought to zero removes the record rather than keeping it at 0.
     */
    private static int inCart(String commodityId) {
        return RealmOfCartUtil.getCommodityRo("s1", commodityId) == null ? 0 : RealmOfCartUtil.getCommodityRo("s1", commodityId).getBuyNum();
    }

    /** Each keystroke filters the whole menu again: "l" then "ld" (卤蛋's first letters). */
    @Test
    public void theShopsSearchFiltersItsMenuByNameAndPinyinAsTyped() {
        SearchCommodityInShopActivity search = searchOf(AppSteps.openShop(AppSteps.startLoggedIn(), "老王面馆"));
        // With no keyword the search lists the whole menu of 8 commodities.
        assertEquals(8, search.recyclerView.getAdapter().getItemCount());

        type(search, "面", 3);
        assertEquals("牛肉面", Screens.text(Screens.row(search.recyclerView, 1), R.id.commodity_name_tv));
        // A single letter matches 3 commodities by their pinyin initials, and "ld" narrows the
        // list to 卤蛋 alone.
        type(search, "l", 3);
        type(search, "ld", 1);
        assertEquals("卤蛋", Screens.text(Screens.row(search.recyclerView, 0), R.id.commodity_name_tv));
        // A full pinyin spelling also matches: "huanggua" finds 凉拌黄瓜.
        type(search, "huanggua", 1);
        assertEquals("凉拌黄瓜", Screens.text(Screens.row(search.recyclerView, 0), R.id.commodity_name_tv));
        // Clearing the field brings back all 8 rows.
        type(search, "", 8);
    }

    /**
     * + and − on the results of "拌" (rows 0 and 1 here, 2 and 4 on the menu) change the cart,
     * the result rows and, back on the shop, the menu's rows, category badges and cart bar.
     */
    @Test
    public void plusAndMinusOnAResultChangeTheCartAsTheMenuDoes() {
        ShopDetailActivity shop = AppSteps.openShop(AppSteps.startLoggedIn(), "老王面馆");
        SearchCommodityInShopActivity search = searchOf(shop);
        // 拌 matches two commodities, 葱油拌面 (c102) and 凉拌黄瓜 (c103).
        type(search, "拌", 2);
        View noodles = Screens.rowWithText(search.recyclerView, R.id.commodity_name_tv, "葱油拌面");
        Screens.click(noodles.findViewById(R.id.add_commodity_iv));
        Screens.click(Screens.rowWithText(search.recyclerView, R.id.commodity_name_tv, "葱油拌面").findViewById(R.id.add_commodity_iv));
        Screens.click(Screens.rowWithText(search.recyclerView, R.id.commodity_name_tv, "凉拌黄瓜").findViewById(R.id.add_commodity_iv));
        // Two taps of + put 2 葱油拌面 in the cart; 凉拌黄瓜 got one.
        assertEquals(2, inCart("c102"));
        assertEquals("2", Screens.text(Screens.rowWithText(search.recyclerView, R.id.commodity_name_tv, "葱油拌面"), R.id.buy_num_tv));
        Screens.click(Screens.rowWithText(search.recyclerView, R.id.commodity_name_tv, "葱油拌面").findViewById(R.id.reduce_commodity_iv));
        // One − on each: 葱油拌面 goes from 2 to 1, and 凉拌黄瓜 goes from 1 to 0, which removes its cart
        // record and hides its count.
        Screens.click(Screens.rowWithText(search.recyclerView, R.id.commodity_name_tv, "凉拌黄瓜").findViewById(R.id.reduce_commodity_iv));
        assertEquals(1, inCart("c102"));
        assertNull(RealmOfCartUtil.getCommodityRo("s1", "c103"));
        View cucumber = Screens.rowWithText(search.recyclerView, R.id.commodity_name_tv, "凉拌黄瓜");
        assertEquals(View.GONE, cucumber.findViewById(R.id.buy_num_tv).getVisibility());
        // Finishing the search returns to the shop, whose menu must now show the counts changed in
        // the search.
        search.finish();

        assertEquals("1", Screens.text(Screens.rowWithText(menu(shop), R.id.commodity_name_tv, "葱油拌面"), R.id.buy_num_tv));
        assertEquals(View.GONE, Screens.rowWithText(menu(shop), R.id.commodity_name_tv, "凉拌黄瓜").findViewById(R.id.buy_num_tv).getVisibility());
        // The 面食 badge counts the one 葱油拌面; 小菜 has nothing in the cart, so its badge is hidden.
        assertEquals("1", badge(shop, "面食"));
        assertEquals(View.GONE, Screens.rowWithText(shop.findViewById(R.id.shop_detail_commodity_category_recyclerview),
                R.id.category_name_tv, "小菜").findViewById(R.id.buy_num_in_category_tv).getVisibility());
        // One 葱油拌面 comes to 12 yuan, 3 short of a 15 yuan delivery minimum, hence 差¥3起送.
        assertEquals("¥ 12", shop.shopDetailCommodityAmountTv.getText().toString());
        assertEquals("差¥3起送", shop.payTv.getText().toString());
    }

    /**
     * A result with specifications or sold out shows 选规格 or 已售罄 in place of +; 选规格 opens
     * the specification dialog, and a tap on a result the commodity dialog, as on the menu (6 + 15
     * yuan, less 3 from 20).
     */
    @Test
    public void specificationsSoldOutAndATapOnAResultAsOnTheMenu() {
        ShopDetailActivity shop = AppSteps.openShop(AppSteps.startLoggedIn(), "老王面馆");
        SearchCommodityInShopActivity search = searchOf(shop);
        View soldOut = Screens.rowWithText(search.recyclerView, R.id.commodity_name_tv, "酸梅汤");
        // 酸梅汤 is sold out, so 已售罄 shows in place of the + button.
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.sell_out_tv).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.add_commodity_iv).getVisibility());
        View beef = Screens.rowWithText(search.recyclerView, R.id.commodity_name_tv, "牛肉面");
        // 牛肉面 has specifications, so its + is hidden and its 选规格 is tapped instead.
        assertEquals(View.GONE, beef.findViewById(R.id.add_commodity_iv).getVisibility());

        Screens.click(beef.findViewById(R.id.select_spec_tv));
        // The test waits until the latest dialog is the specification dialog before using it.
        MainLooper.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommoditySpecificationDialog);
        Dialog spec = ShadowDialog.getLatestDialog();
        Screens.click(spec.findViewById(R.id.add_to_cart_tv));
        Screens.click(spec.findViewById(R.id.close_iv));
        assertEquals(1, inCart("c101"));
        // A commodity with specifications shows its count in a field of its own,
        // spe_commodity_buy_num_tv, not in buy_num_tv.
        assertEquals("1", Screens.text(Screens.rowWithText(search.recyclerView, R.id.commodity_name_tv, "牛肉面"), R.id.spe_commodity_buy_num_tv));

        type(search, "ld", 1);
        Screens.click(Screens.row(search.recyclerView, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A tap on a result row opens the commodity dialog, which is checked right after the click
        // with no wait.
        assertTrue(dialog instanceof CommodityDialog);
        Screens.click(dialog.findViewById(R.id.add_commodity_iv));
        Screens.click(dialog.findViewById(R.id.add_commodity_iv));
        Screens.click(dialog.findViewById(R.id.close_iv));
        // Two + taps in the dialog put 2 卤蛋 (c104) in the cart, and the result row shows 2 once
        // the dialog is closed.
        assertEquals(2, inCart("c104"));
        assertEquals("2", Screens.text(Screens.row(search.recyclerView, 0), R.id.buy_num_tv));
        search.finish();

        assertEquals("1", Screens.text(Screens.rowWithText(menu(shop), R.id.commodity_name_tv, "牛肉面"), R.id.spe_commodity_buy_num_tv));
        assertEquals("1", badge(shop, "面食"));
        assertEquals("2", Screens.text(Screens.rowWithText(menu(shop), R.id.commodity_name_tv, "卤蛋"), R.id.buy_num_tv));
        assertEquals("2", badge(shop, "小菜"));
        // 15 for the 牛肉面 plus 2 x 3 for the 卤蛋 makes 21, which reaches 20 and takes 3 off, giving
        // 18.
        assertEquals("¥ 18", shop.shopDetailCommodityAmountTv.getText().toString());
    }
}
