/*
 * Tests the device-wide search and shop histories kept in Realm by saving entries one at a time,
 * with a short sleep between saves so each gets a later save time. The tests then compare the
 * listed order against the saved order and count the stored rows. Search history stores 20 rows
 * and lists the newest 16, and saving a term again puts it first without adding a row. Shop
 * history stores and lists the newest 30, and a shop saved again moves to the top. The stored
 * helper counts rows straight from the default Realm, so the storage caps are checked apart from
 * what the lists return.
 */
package com.bralanix.cjsbasebusinesslibrary.util.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralanix.cjsbasebusinesslibrary.entity.realm.SearchHistoryRO;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopHistoryRO;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The search history and the shop history: both are kept for the device, not per user.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmOfHistoryUtilTest {

    /**
     * Entries are ordered by the time they were saved at, in milliseconds.
     */
    private static void tick() throws InterruptedException {
        // Two milliseconds ensures that consecutive saves get distinct millisecond times, so
        // ordering by time is deterministic.
        Thread.sleep(2);
    }

    private static int stored(Class<? extends io.realm.RealmModel> clazz) {
        // A Realm instance is opened for each count and closed in finally, so it is released even
        // if the query throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(clazz).findAll().size();
        } finally {
            realm.close();
        }
    }

    @Test
    public void searchHistoryKeepsTwentyAndListsTheNewestSixteen() throws InterruptedException {
        List<String> saved = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // Inserting at index 0 builds the expected list newest first, the order the history
            // lists in.
            saved.add(0, "search " + i);
            RealmOfSearchHistoryUtil.saveSearchHistory("search " + i);
            tick();
        }
        // After 25 saves the list holds the 16 entries from search 24 down to search 9, while 20
        // rows stay in storage.
        assertEquals(saved.subList(0, 16), RealmOfSearchHistoryUtil.getSearchHistoryList());
        assertEquals(20, stored(SearchHistoryRO.class));

        // Saving an existing term again keeps the count at 20 and lists that term first.
        RealmOfSearchHistoryUtil.saveSearchHistory("search 10");
        assertEquals(20, stored(SearchHistoryRO.class));
        assertEquals("search 10", RealmOfSearchHistoryUtil.getSearchHistoryList().get(0));
    }

    @Test
    public void aShopSeenAgainMovesToTheTop() throws InterruptedException {
        // A random tag keeps these shop ids apart from rows left by other tests, since this
        // history is not kept per user.
        String tag = UUID.randomUUID().toString();
        for (String shopId : new String[]{"a" + tag, "b" + tag, "a" + tag}) {
            RealmOfShopHistoryUtil.saveShopHistory(shopId);
            tick();
        }
        List<String> ids = RealmOfShopHistoryUtil.getShopHistoryIdList();
        assertEquals("a" + tag, ids.get(0));
        assertEquals("b" + tag, ids.get(1));
        assertEquals(1, Collections.frequency(ids, "a" + tag));
        List<ShopHistoryRO> rows = RealmOfShopHistoryUtil.getShopHistoryROList();
        assertEquals("a" + tag, rows.get(0).getShopId());
        // The shop saved again carries the later save time, which is what puts it ahead of the b
        // shop.
        assertTrue(rows.get(0).getTime() > rows.get(1).getTime());
    }

    @Test
    public void shopHistoryKeepsTheNewestThirty() throws InterruptedException {
        List<String> saved = new ArrayList<>();
        for (int i = 0; i < 35; i++) {
            saved.add(0, "shop" + i);
            RealmOfShopHistoryUtil.saveShopHistory("shop" + i);
            tick();
        }
        // 35 saves leave shop34 down to shop5 in the list, in that order, and 30 rows in storage.
        assertEquals(saved.subList(0, 30), RealmOfShopHistoryUtil.getShopHistoryIdList());
        assertEquals(30, RealmOfShopHistoryUtil.getShopHistoryROList().size());
        assertEquals(30, stored(ShopHistoryRO.class));
    }
}
