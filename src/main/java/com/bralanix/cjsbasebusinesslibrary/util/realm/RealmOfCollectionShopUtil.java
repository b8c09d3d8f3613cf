/*
 * Stores shops a user has marked as favourites in the default Realm, one row per save, tagged with
 * the current user's id. Saving inserts a row, while removal, listing and clearing all filter by
 * the user loaded from shared preferences on each call. Each method opens and closes its own Realm
 * and turns failures into null, false or an empty list.
 */
package com.bralanix.cjsbasebusinesslibrary.util.realm;

import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.application.ApplicationUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.CollectionShopRo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 收藏商店相关realm操作类
 */

public class RealmOfCollectionShopUtil {

    private static UserInfo userInfo;

    /**
     * 保存收藏商店
     */
    public static CollectionShopRo saveCollectionShopRo(String id) {
        CollectionShopRo commodityRo;
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            commodityRo = new CollectionShopRo();
            // A fresh random id on each call, so saving the same shop twice gives two rows, and
            // deleteCommodity removes one of them per call.
            commodityRo.setId(UUID.randomUUID().toString().replace("-", ""));
            commodityRo.setShopId(id);
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            if(userInfo != null && StringUtil.isNotEmpty(userInfo.getUserId()))
                commodityRo.setUserId(userInfo.getUserId());
            realm.insertOrUpdate(commodityRo);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            realm.close();
        }
        return commodityRo;
    }

    /**
     * 根据商店id删除当前用户的收藏商店实体
     */
    public static boolean deleteCommodity(String shopId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            // Matches the shop id and the current user; with no stored user the query throws and
            // the catch returns false.
            CollectionShopRo commodityRo = realm.where(CollectionShopRo.class).equalTo("shopId", shopId).equalTo("userId",userInfo.getUserId()).findFirst();
            if (commodityRo == null) return false;
            realm.beginTransaction();
            commodityRo.deleteFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            realm.close();
        }
        return true;
    }

    /**
     * 获取收藏商店id列表
     * @return 当前用户收藏的商店id列表
     */
    public static List<String> getCollectionShopIdList() {
        List<String> shopIdList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            // The rows are copied out before the Realm closes and only their shop ids are kept, in
            // the order the results give; no stored user or no rows gives an empty list.
            RealmResults<CollectionShopRo> realmResults = realm.where(CollectionShopRo.class).equalTo("userId",userInfo.getUserId()).findAll();
            if(realmResults.size() > 0){
                List<CollectionShopRo> collectionShopRoList = realm.copyFromRealm(realmResults);
                for(CollectionShopRo collectionShopRo : collectionShopRoList){
                    shopIdList.add(collectionShopRo.getShopId());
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
     * 删除当前用户的所有的收藏店铺
     * @return true 删除成功，否则为 false
     */
    public static boolean deleteAll() {
        Realm realm = Realm.getDefaultInstance();
        try {
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            RealmResults<CollectionShopRo> realmResults = realm.where(CollectionShopRo.class).equalTo("userId",userInfo.getUserId()).findAll();
            // Nothing to delete is a success too; false means the query or the delete failed.
            if(realmResults !=null && realmResults.size()>0) {
                realm.beginTransaction();
                realmResults.deleteAllFromRealm();
                realm.commitTransaction();
            }
            // Returning inside try still runs finally, so the Realm is closed before true reaches
            // the caller.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return false;
    }
}
