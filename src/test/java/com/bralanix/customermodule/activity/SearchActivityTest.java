/*
 * Robolectric tests of the customer app's shop search, started from the search area of the home
 * page. Each search fills a text field and fires the keyboard's search action through the search
 * helper, then the tests check which screen comes next and what it lists. One test follows a
 * keyword from the search screen to the results, to a second search on the results page and to a
 * shop's detail page. The other checks that search history is stored with case-folded duplicates
 * and shown as tags that search again.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfSearchHistoryUtil;
import com.bralanix.customermodule.R;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Sets the text and fires IME_ACTION_SEARCH on the field itself, as the keyboard's search key
     * does, then idles the main looper so that the next screen or list is in place before the
     * caller checks it.
     */
    private static void search(TextView editText, String keyword) {
        editText.setText(keyword);
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.idle();
    }

    @Test
    public void aKeywordFromTheHomePageShowsMatchingShopsAndOneOpens() {
        MainActivity main = AppSteps.startLoggedIn();
        Screens.click(main.findViewById(R.id.search_click_fl));
        SearchActivity search = Screens.next(SearchActivity.class);

        // Two spaces count as blank, so no next intent is started.
        search(search.searchEditText, "  ");
        assertNull("a blank keyword is refused", Screens.nextIntent());

        search(search.searchEditText, "面馆");
        SearchResultActivity result = Screens.next(SearchResultActivity.class);
        View first = Screens.row(result.searchResultRecyclerview, 0);
        assertEquals("老王面馆", Screens.text(first, R.id.shop_name_tv));
        assertEquals(1, result.searchResultRecyclerview.getAdapter().getItemCount());
        assertEquals(View.GONE, result.bgTv.getVisibility());

        // A search from the results page's own field refreshes that page rather than opening
        // another one; no shop matches, so the test waits for the empty-state text and then
        // expects an empty list.
        search(result.searchEditText, "没有这种店");
        MainLooper.waitUntil(() -> result.bgTv.getVisibility() == View.VISIBLE);
        assertEquals(0, result.searchResultRecyclerview.getAdapter().getItemCount());

        search(result.searchEditText, "超市");
        Screens.click(Screens.row(result.searchResultRecyclerview, 0));
        ShopDetailActivity detail = Screens.next(ShopDetailActivity.class);
        assertEquals("便民超市", detail.shopNameTv.getText().toString());
    }

    /** Keywords differing only in case are kept once, the newest spelling first; a tag searches again. */
    @Test
    public void historyIsSavedFoldedAndShownAsTagsThatSearchAgain() {
        MainActivity main = AppSteps.startLoggedIn();
        Screens.click(main.findViewById(R.id.search_click_fl));
        SearchActivity search = Screens.next(SearchActivity.class);
        // All three keywords are typed into the first search screen's field, which stays open
        // beneath each results page it starts.
        search(search.searchEditText, "tea");
        Screens.next(SearchResultActivity.class);
        search(search.searchEditText, "milk");
        Screens.next(SearchResultActivity.class);
        search(search.searchEditText, "TEA");
        Screens.next(SearchResultActivity.class);
        // The first search screen is closed so that the next tap on the home page opens a fresh
        // one, which must read the stored history.
        search.finish();

        assertEquals("TEA", RealmOfSearchHistoryUtil.getSearchHistoryList().get(0));
        assertEquals("milk", RealmOfSearchHistoryUtil.getSearchHistoryList().get(1));
        assertFalse(RealmOfSearchHistoryUtil.getSearchHistoryList().contains("tea"));

        Screens.click(main.findViewById(R.id.search_click_fl));
        SearchActivity again = Screens.next(SearchActivity.class);
        assertEquals(View.VISIBLE, again.searchTagFlowLayout.getVisibility());
        TextView firstTag = (TextView) again.searchTagFlowLayout.getChildAt(0);
        assertEquals("TEA", firstTag.getText().toString());
        Screens.click(firstTag);
        SearchResultActivity result = Screens.next(SearchResultActivity.class);
        assertEquals("TEA", result.searchEditText.getText().toString());
    }
}
