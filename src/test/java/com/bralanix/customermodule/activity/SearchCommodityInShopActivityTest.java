package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.bralanix.customermodule.R;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchCommodityInShopActivityTest {

    private static void type(SearchCommodityInShopActivity search, String text, int rows) {
        search.searchEditText.setText(text);
        RecyclerView list = search.recyclerView;
        MainLooper.waitUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    /** Each keystroke filters the whole menu again: "l" then "ld" (卤蛋's first letters). */
    @Test
    public void theShopsSearchFiltersItsMenuByNameAndPinyinAsTyped() {
        MainActivity main = AppSteps.startLoggedIn();
        ShopDetailActivity shop = AppSteps.openShop(main, "老王面馆");
        Screens.rowWithText(shop.findViewById(R.id.shop_detail_commodity_recyclerview), R.id.commodity_name_tv, "酸梅汤");
        Screens.click(shop.findViewById(R.id.search_click_view));
        SearchCommodityInShopActivity search = Screens.next(SearchCommodityInShopActivity.class);
        assertEquals(8, search.recyclerView.getAdapter().getItemCount());

        type(search, "面", 3);
        assertEquals("牛肉面", Screens.text(Screens.row(search.recyclerView, 1), R.id.commodity_name_tv));
        type(search, "l", 3);
        type(search, "ld", 1);
        assertEquals("卤蛋", Screens.text(Screens.row(search.recyclerView, 0), R.id.commodity_name_tv));
        type(search, "huanggua", 1);
        assertEquals("凉拌黄瓜", Screens.text(Screens.row(search.recyclerView, 0), R.id.commodity_name_tv));
        type(search, "", 8);
    }
}
