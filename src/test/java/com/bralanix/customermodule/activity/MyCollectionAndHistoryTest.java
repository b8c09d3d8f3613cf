/*
 * Robolectric tests that follow a logged-in customer from the "my" tab into the collected-shops
 * list and the visited-shops history, each time ending by opening a shop's detail from a row. The
 * collection test first collects a shop from its detail screen. The history test writes one old
 * visit straight into the default Realm, then opens two shops so that today's visits exist too.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bralanix.basecommonlibrary.util.DateUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopHistoryRO;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCollectionShopUtil;
import com.bralanix.customermodule.R;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;

import io.realm.Realm;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionAndHistoryTest {

    /**
     * Clicks the bottom tab that shows the "my" page and returns the same activity, so the call
     * can be chained into a findViewById for that page's entries.
     */
    private static MainActivity myPage(MainActivity main) {
        Screens.click(main.findViewById(R.id.my_button_rl));
        return main;
    }

    @Test
    public void myCollectionListsTheShopsCollectedAndOpensOne() {
        MainActivity main = AppSteps.startLoggedIn();
        ShopDetailActivity shop = AppSteps.openShop(main, "鲜果坊");
        Screens.click(shop.collectionIv);
        // Collecting is confirmed through the local Realm list of collected shop ids rather than
        // the icon, so the list screen opened next already has the shop to show.
        MainLooper.waitUntil(() -> RealmOfCollectionShopUtil.getCollectionShopIdList().contains("s3"));
        shop.finish();

        Screens.click(myPage(main).findViewById(R.id.my_collection_rl));
        MyCollectionActivity collection = Screens.next(MyCollectionActivity.class);
        // The row is looked up by its shop name before the pull-up and clicked after it, so the
        // click also shows the row is still usable once the load-more attempt has ended.
        View row = Screens.rowWithText(collection.recyclerView, R.id.shop_name_tv, "鲜果坊");
        assertEquals(1, collection.recyclerView.getAdapter().getItemCount());
        // With only one collected shop, pulling up to load more finds nothing, and the screen
        // reports that with a toast instead of adding rows.
        Screens.pullUp(collection.smartRefreshLayout);
        assertEquals("没有更多数据", Screens.lastToast());

        Screens.click(row);
        assertEquals("鲜果坊", Screens.next(ShopDetailActivity.class).shopNameTv.getText().toString());
    }

    /** Visits of today under one date header, newest first; a visit of two days ago under its own. */
    @Test
    public void myHistoryGroupsTheVisitedShopsByDayAndOpensOne() {
        MainActivity main = AppSteps.startLoggedIn();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ShopHistoryRO old = new ShopHistoryRO();
        old.setId("old-s6");
        old.setShopId("s6");
        // Two days back in milliseconds: 2 * 24 * 3600 = 172800 int seconds, times 1000L gives
        // 172,800,000 as a long, so this visit cannot fall under today's header.
        old.setTime(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        realm.insertOrUpdate(old);
        realm.commitTransaction();
        // The object passed to insertOrUpdate stays unmanaged in Realm, so old.getTime() can still
        // be read below after this instance is closed.
        realm.close();
        AppSteps.openShop(main, "便民超市").finish();
        AppSteps.openShop(main, "康民药房").finish();

        Screens.click(myPage(main).findViewById(R.id.my_history_rl));
        MyHistoryActivity history = Screens.next(MyHistoryActivity.class);
        // Row 0 is today's header. The shop opened last comes first, at row 1, and the one opened
        // before it is at row 2.
        assertEquals("今天", Screens.text(Screens.row(history.recyclerView, 0), R.id.header_date_tv));
        assertEquals("康民药房", Screens.text(Screens.row(history.recyclerView, 1), R.id.shop_name_tv));
        assertEquals("便民超市", Screens.text(Screens.row(history.recyclerView, 2), R.id.shop_name_tv));
        int count = history.recyclerView.getAdapter().getItemCount();
        // The old visit forms the last group: its own date header at count - 2 and the shop with
        // id s6 at count - 1, placed after all of today's rows.
        assertEquals("城北饺子馆", Screens.text(Screens.row(history.recyclerView, count - 1), R.id.shop_name_tv));
        assertEquals(DateUtil.showTimeText(new Date(old.getTime())),
                Screens.text(Screens.row(history.recyclerView, count - 2), R.id.header_date_tv));

        Screens.click(Screens.row(history.recyclerView, 1));
        assertEquals("康民药房", Screens.next(ShopDetailActivity.class).shopNameTv.getText().toString());
    }
}
