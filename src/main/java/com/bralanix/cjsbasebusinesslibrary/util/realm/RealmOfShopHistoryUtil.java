/*
 * Keeps a newest-first history of viewed shops in the default Realm, capped at 30 entries. Each
 * static method opens its own Realm instance and closes it in finally, so no managed object leaves
 * a method. The two readers sort by time descending, copy the rows out with copyFromRealm and keep
 * at most the first 30. saveShopHistory works inside one transaction: it removes earlier entries
 * for the same shop, removes the oldest entry when 30 or more exist, then inserts a fresh record.
 * Errors are printed, and the readers return whatever list was built so far, never null.
 */
package com.bralanix.cjsbasebusinesslibrary.util.realm;

import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopHistoryRO;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 保存店铺历史记录
 */
public class RealmOfShopHistoryUtil {

    /**
     * 获取店铺历史记录shopId数组（仅30个）
     */
    public static List<String> getShopHistoryIdList() {
        // Stays empty when there are no records or when an exception is thrown before the loop.
        List<String> shopIdList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            // Newest first, so index 0 is the latest visit and the cut at 30 keeps the 30 most
            // recent.
            RealmResults<ShopHistoryRO> shopHistoryROResults = realm.where(ShopHistoryRO.class).findAll()
                    .sort("time", Sort.DESCENDING);
            if (shopHistoryROResults.size() > 0) {
                // Detached copies stay readable after realm.close() in finally; live results would
                // not.
                List<ShopHistoryRO> shopHistoryROS = realm.copyFromRealm(shopHistoryROResults);
                for (int i = 0; i < shopHistoryROS.size(); i++) {
                    // Stops after indices 0 to 29, so with 45 records only the newest 30 ids are
                    // returned.
                    if (i == 30) {
                        break;
                    }
                    shopIdList.add(shopHistoryROS.get(i).getShopId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return shopIdList;
    }

    /**
     * 获取最近用户浏览店铺
     */
    public static List<ShopHistoryRO> getShopHistoryROList() {
        Realm realm = Realm.getDefaultInstance();
        List<ShopHistoryRO> shopHistoryROList = new ArrayList<>();
        try {
            RealmResults<ShopHistoryRO> shopHistoryROResults = realm.where(ShopHistoryRO.class).findAll()
                    .sort("time", Sort.DESCENDING);
            if (shopHistoryROResults.size() > 0) {
                // The returned objects are detached copies: callers can read them after the close
                // below, but edits to them are not written back.
                List<ShopHistoryRO> shopHistoryROS = realm.copyFromRealm(shopHistoryROResults);
                for (int i = 0; i < shopHistoryROS.size(); i++) {
                    if (i == 30) {
                        break;
                    }
                    shopHistoryROList.add(shopHistoryROS.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return shopHistoryROList;
    }

    /**
     * 浏览店铺
     *
     * @param shopId 预览的店铺Id
     */
    public static void saveShopHistory(String shopId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            RealmResults<ShopHistoryRO> shopHistoryROResults = realm.where(ShopHistoryRO.class).findAll()
                    .sort("time", Sort.DESCENDING);
            if (shopHistoryROResults.size() > 0) {
                // Iterating a detached copy keeps the loop unaffected by the deletions; each match
                // is fetched again by id to get a managed row that can be deleted.
                List<ShopHistoryRO> shopHistoryROS = realm.copyFromRealm(shopHistoryROResults);
                // 如果旧的浏览记录中有当前预览的店铺，先删掉
                for (ShopHistoryRO shopHistoryRO : shopHistoryROS) {
                    // The match is case-insensitive, and every matching entry is removed, not only
                    // the first.
                    if (shopHistoryRO.getShopId().equalsIgnoreCase(shopId)) {
                        ShopHistoryRO shopHistoryROOld = realm.where(ShopHistoryRO.class)
                                .equalTo("id", shopHistoryRO.getId()).findFirst();
                        if (shopHistoryROOld != null)
                            shopHistoryROOld.deleteFromRealm();
                    }
                }
                // 先删除最早的店铺浏览记录
                if (shopHistoryROResults.size() >= 30) {
                    // The last element of the newest-first copy is the oldest visit. If that row
                    // was already deleted above because it was the same shop, findFirst returns
                    // null and the null check skips a second delete.
                    ShopHistoryRO shopHistoryROOld = realm.where(ShopHistoryRO.class)
                            .equalTo("id", shopHistoryROS.get(shopHistoryROS.size() - 1).getId()).findFirst();
                    if (shopHistoryROOld != null)
                        shopHistoryROOld.deleteFromRealm();
                }
            }
            // 插入店铺浏览记录
            ShopHistoryRO newShopHistoryRO = new ShopHistoryRO();
            // A random UUID with its hyphens stripped gives a 32-character hex id, so
            // insertOrUpdate here always adds a new row.
            newShopHistoryRO.setId(UUID.randomUUID().toString().replace("-", ""));
            newShopHistoryRO.setShopId(shopId);
            // Epoch milliseconds; both readers sort on this field.
            newShopHistoryRO.setTime(System.currentTimeMillis());
            realm.insertOrUpdate(newShopHistoryRO);
            realm.commitTransaction();
        } catch (Exception e) {
            // A thrown exception cancels the open transaction and leaves the visit unrecorded.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            e.printStackTrace();
        } finally {
            // Runs after the commit or cancel, so the instance is never closed with a transaction
            // still open.
            realm.close();
        }
    }
}
