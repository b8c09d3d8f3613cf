/*
 * Keeps the shopping cart in the default Realm as three kinds of rows: shop rows, product rows
 * tagged with a shop id, and spec rows tagged with a product row's id. Each row is stamped with
 * the logged-in user's id when there is one. Every method opens its own Realm instance and closes
 * it in finally, so reads hand back detached copies and create methods return the unmanaged object
 * they inserted; later edits go back through the matching update method. Reads filter by the
 * current user, while single-row deletes match only the row id. Failures inside each method are
 * printed and turned into null, false or an empty list.
 */
package com.bralanix.cjsbasebusinesslibrary.util.realm;

import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.application.ApplicationUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.CommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.SpecCommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * 购物车相关realm操作类
 */

public class RealmOfCartUtil {

    /**
     * Holds the user last loaded from shared preferences; every method that uses the user id
     * reloads it first, so a value left by an earlier call is not relied on.
     */
    private static UserInfo userInfo;

    /**
     * 创建商品信息
     */
    public static CommodityOfCartRo createCommodityRo(String shopId, CommodityEntity commodityEntity) {
        CommodityOfCartRo commodityRo;
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            commodityRo = new CommodityOfCartRo();
            // Row ids are random UUIDs with the dashes stripped, 32 hex characters, so a repeat
            // call for the same product inserts another row instead of overwriting the first.
            commodityRo.setId(UUID.randomUUID().toString().replace("-", ""));
            commodityRo.setCommodityId(commodityEntity.getId());
            commodityRo.setShopId(shopId);
            commodityRo.setCategoryId(commodityEntity.getCategoryId());

            // The user id is set only when a user is stored and its id is non-empty; otherwise the
            // field keeps the model's default.
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            if(userInfo != null && StringUtil.isNotEmpty(userInfo.getUserId()))
                commodityRo.setUserId(userInfo.getUserId());
            commodityRo.setCommodityName(commodityEntity.getName());
            commodityRo.setCommodityIcon(commodityEntity.getIconUrl());
            // Quantity, prices and pack fee are copied as they stand at creation; later changes
            // reach the store only through updateCommodityRo.
            commodityRo.setBuyNum(commodityEntity.getBuyNum());
            commodityRo.setPrice(commodityEntity.getPrice());
            commodityRo.setDiscountPrice(commodityEntity.getDiscountPrice());
            commodityRo.setPackFee(commodityEntity.getPackFee());
            commodityRo.setIsSpec(commodityEntity.getIsSpec());

            // insertOrUpdate writes a copy and leaves commodityRo unmanaged, so the object stays
            // usable after the Realm is closed below and is what the method returns.
            realm.insertOrUpdate(commodityRo);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null commodityEntity, yields null; the finally block still
            // closes the Realm.
            return null;
        } finally {
            realm.close();
        }
        return commodityRo;
    }

    /**
     * 更新商品信息
     */
    public static void updateCommodityRo(CommodityOfCartRo commodityRo) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            // The whole object is written back, so a caller edits a detached copy from a get
            // method and then passes it here; errors are printed and not reported to the caller.
            realm.insertOrUpdate(commodityRo);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * 根据商品id获取商品信息实体
     */
    public static CommodityOfCartRo getCommodityRo(String shopId, String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            // Without a stored user there is no cart to match, so null is returned before any
            // query.
            if(userInfo == null) return null;
            // A product row is found only when product id, shop id and the current user's id all
            // match; findFirst returns the first hit if several rows qualify.
            CommodityOfCartRo commodityRo = realm.where(CommodityOfCartRo.class).equalTo("commodityId", id).equalTo("shopId", shopId).equalTo("userId", userInfo.getUserId()).findFirst();
            if (commodityRo == null) return null;
            // A managed result becomes unusable once the Realm is closed in finally, so a detached
            // copy is returned instead.
            return realm.copyFromRealm(commodityRo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            realm.close();
        }
    }

    /**
     * 根据id删除商品信息实体
     */
    public static boolean deleteCommodityRo(String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Matches the row id alone, with no user filter; the lookup runs outside the
            // transaction because only the delete itself is a write.
            CommodityOfCartRo commodityRo = realm.where(CommodityOfCartRo.class).equalTo("id", id).findFirst();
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
     * 根据商店id删除存储的商品信息的实体列表
     */
    public static boolean deleteCommodityRoList(String shopId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // If no user is stored, userInfo is null and the query line throws; the catch then
            // returns false.
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            realm.beginTransaction();
            RealmResults<CommodityOfCartRo> commodityRoList = realm.where(CommodityOfCartRo.class).equalTo("shopId", shopId).equalTo("userId", userInfo.getUserId()).findAll();
            // All product rows of this shop for the current user go in one transaction; an empty
            // match deletes nothing and still returns true.
            commodityRoList.deleteAllFromRealm();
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
     * 创建商店信息
     */
    public static ShopOfCartRO createShopOfCartRO(ShopEntity shopEntity) {
        ShopOfCartRO shopRo;
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            shopRo = new ShopOfCartRO();
            // Again a fresh random id on each call, so this inserts a new shop row rather than
            // replacing one for the same shop.
            shopRo.setId(UUID.randomUUID().toString().replace("-", ""));
            shopRo.setShopId(shopEntity.getId());

            // Same user rule as for product rows.
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            if(userInfo != null && StringUtil.isNotEmpty(userInfo.getUserId()))
                shopRo.setUserId(userInfo.getUserId());
            shopRo.setShopName(shopEntity.getShopName());

            // The icon falls back to the background picture when no icon is set; with both empty
            // the icon stays unset.
            if(StringUtil.isNotEmpty(shopEntity.getShopIcon()))
                shopRo.setShopIcon(shopEntity.getShopIcon());
            else if(StringUtil.isNotEmpty(shopEntity.getShopBgPic()))
                shopRo.setShopIcon(shopEntity.getShopBgPic());

            LinkedHashMap<Integer,Integer> discountDesList  = shopEntity.getDiscountDesList();
            // The discount map is optional: null or empty leaves the discount string unset.
            if(discountDesList != null && discountDesList.size() > 0){
                Iterator<Integer> iterator = discountDesList.keySet().iterator();
                String discountDesString = "";
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    Integer value = discountDesList.get(key);
                    // Stored as "key/value" pairs joined by commas in the map's insertion order.
                    // For example {2000:300, 5000:800} gives "2000/300,5000/800,", and the trailing
                    // comma is cut below.
                    discountDesString += key + "/" + value + ",";
                }

                if (StringUtil.isNotEmpty(discountDesString))
                    discountDesString = discountDesString.substring(0, discountDesString.length() - 1);
                shopRo.setDiscountDesListString(discountDesString);
            }

            // Unlike the other two maps, this one must be non-null and non-empty: it is read with
            // no checks and the trim below always drops one character, so any exception there ends
            // in a null return.
            LinkedHashMap<Integer,Integer> deliveryMoneyList  = shopEntity.getDeliveryMoneyList();
            Iterator<Integer> iterator = deliveryMoneyList.keySet().iterator();
            String deliveryMoneyString = "";
            while (iterator.hasNext()) {
                int key = iterator.next();
                Integer value = deliveryMoneyList.get(key);
                // Whole numbers, as the readers parse them: {3:500, 5:800} gives "3/500,5/800".
                deliveryMoneyString += key + "/" + value + ",";
            }

            deliveryMoneyString = deliveryMoneyString.substring(0,deliveryMoneyString.length()-1);
            shopRo.setDeliveryMoneyString(deliveryMoneyString);

            // This map must be non-null but may be empty: empty stores an empty string, while
            // {20:3, 40:5} is encoded as "20/3,40/5" like the others.
            LinkedHashMap<Integer,Integer> orderPriceDeliveryMoneyList  = shopEntity.getOrderPriceDeliveryMoneyList();
            Iterator<Integer> orderDeliveryIterator = orderPriceDeliveryMoneyList.keySet().iterator();
            String orderPriceDeliveryMoneyString = "";
            if(orderPriceDeliveryMoneyList.size() > 0 ){
                while (orderDeliveryIterator.hasNext()) {
                    int key = orderDeliveryIterator.next();
                    Integer value = orderPriceDeliveryMoneyList.get(key);
                    orderPriceDeliveryMoneyString += key + "/" + value + ",";
                }
            }

            if(StringUtil.isNotEmpty(orderPriceDeliveryMoneyString))
                orderPriceDeliveryMoneyString = orderPriceDeliveryMoneyString.substring(0,orderPriceDeliveryMoneyString.length()-1);
            shopRo.setOrderPriceDeliveryMoneyString(orderPriceDeliveryMoneyString);
            shopRo.setIsFreePackFee(shopEntity.getIsFreePackFee());
            shopRo.setPrepareTime(shopEntity.getPrepareTime());
            shopRo.setLat(shopEntity.getLat());
            shopRo.setLng(shopEntity.getLng());

            shopRo.setDeliveryType(shopEntity.getDeliveryType());
            shopRo.setIsSchool(shopEntity.getIsSchool());
            shopRo.setStartDeliveryMoney(shopEntity.getStartDeliveryMoney());
            // The shop's pack fee is stored under the basic package money field.
            shopRo.setBasicPackageMoney(shopEntity.getPackFee());
            shopRo.setPlatformDiscountDeliveryFee(shopEntity.getPlatformDiscountDeliveryFee());
            shopRo.setDiscountDeliveryFee(shopEntity.getDiscountDeliveryFee());

            realm.insertOrUpdate(shopRo);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            realm.close();
        }
        // Returns the unmanaged object, as createCommodityRo does.
        return shopRo;
    }

    /**
     * 更新商店信息
     */
    public static void updateShopOfCartRO(ShopOfCartRO shopRo) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.insertOrUpdate(shopRo);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * 根据商店id获取商店信息实体
     */
    public static ShopOfCartRO getShopOfCartRO(String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            if(userInfo == null) return null;
            // Matches the shop id and the current user; the copy made below outlives the closed
            // Realm.
            ShopOfCartRO commodityRo = realm.where(ShopOfCartRO.class).equalTo("shopId", id).equalTo("userId", userInfo.getUserId()).findFirst();
            if (commodityRo == null) return null;
            return realm.copyFromRealm(commodityRo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            realm.close();
        }
    }

    /**
     * 根据id删除商店信息实体
     */
    public static boolean deleteShopOfCartRO(String id) {
        Realm realm = Realm.getDefaultInstance();
        try {

            // Deletes by row id alone, like deleteCommodityRo; the shop's product rows are left in
            // place.
            ShopOfCartRO commodityRo = realm.where(ShopOfCartRO.class).equalTo("id", id).findFirst();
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
     * 根据商店Id查询商店下商品
     */
    public static List<CommodityOfCartRo> getCommodityRoListByShopId(String commodityId) {
        // Starts as an empty list, which is what comes back when nothing matches or the query
        // fails, so the result is never null.
        List<CommodityOfCartRo> commodityOfCartRoList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            // The argument is compared against the shopId field, and only the current user's rows
            // count; with no stored user the query throws and the empty list is returned.
            RealmResults<CommodityOfCartRo> realmResults = realm.where(CommodityOfCartRo.class).equalTo("shopId",commodityId).equalTo("userId",userInfo.getUserId()).findAll();
            if(realmResults.size() > 0){
                commodityOfCartRoList = realm.copyFromRealm(realmResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return commodityOfCartRoList;
    }

    /**
     * 获取当前用户存储的所有的购物车商店列表
     */
    public static List<ShopOfCartRO> getShopROList() {
        List<ShopOfCartRO> shopOfCartROList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            // Every shop row of the current user, copied out before the Realm closes, or the empty
            // list on no rows or failure.
            RealmResults<ShopOfCartRO> realmResults = realm.where(ShopOfCartRO.class).equalTo("userId",userInfo.getUserId()).findAll();
            if(realmResults.size() > 0){
                shopOfCartROList = realm.copyFromRealm(realmResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return shopOfCartROList;
    }



    /**
     * 创建规格商品信息
     */
    public static SpecCommodityOfCartRo createSpecCommodityRo(String commodityRoId, SpecCommodityOfCartRo specCommodityRo) {
        // Fills in the caller's own object: its id, product link and user id are set on it, and
        // that same object is returned unmanaged on success, or null on failure.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            specCommodityRo.setId(UUID.randomUUID().toString().replace("-", ""));
            // This value is what getSpecCommodityListByCommodityId and deleteSpecCommodityRoList
            // later match on.
            specCommodityRo.setCommodityId(commodityRoId);

            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            if(userInfo != null && StringUtil.isNotEmpty(userInfo.getUserId()))
                specCommodityRo.setUserId(userInfo.getUserId());
            realm.insertOrUpdate(specCommodityRo);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            realm.close();
        }
        return specCommodityRo;
    }

    /**
     * 更新规格商品信息
     */
    public static void updateSpecCommodityRo(SpecCommodityOfCartRo specCommodityRo) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.insertOrUpdate(specCommodityRo);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * 根据规格商品id获取商品信息实体
     */
    public static SpecCommodityOfCartRo getSpecCommodityRo(String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            if(userInfo == null) return null;
            // Unlike deleteSpecCommodityRo, the lookup also requires the current user's id.
            SpecCommodityOfCartRo commodityRo = realm.where(SpecCommodityOfCartRo.class).equalTo("id", id).equalTo("userId", userInfo.getUserId()).findFirst();
            if (commodityRo == null) return null;
            return realm.copyFromRealm(commodityRo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            realm.close();
        }
    }

    /**
     * 根据商品id获取规格商品列表
     */
    public static List<SpecCommodityOfCartRo> getSpecCommodityListByCommodityId(String commodityId) {
        List<SpecCommodityOfCartRo> specCommodityOfCartROS = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            // An empty result or a failure leaves the empty list created above.
            RealmResults<SpecCommodityOfCartRo> realmResults =  realm.where(SpecCommodityOfCartRo.class).equalTo("commodityId",commodityId).equalTo("userId",userInfo.getUserId()).findAll();
            if(realmResults.size() > 0){
                specCommodityOfCartROS = realm.copyFromRealm(realmResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return specCommodityOfCartROS;
    }

    /**
     *  根据规格商品id删除规格商品
     */
    public static boolean deleteSpecCommodityRo(String id) {
        Realm realm = Realm.getDefaultInstance();
        try {

            SpecCommodityOfCartRo commodityRo = realm.where(SpecCommodityOfCartRo.class).equalTo("id", id).findFirst();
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
     * 根据商品Id删除所有规格商品
     */
    public static boolean deleteSpecCommodityRoList(String commodityId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            userInfo = SharedPreferenceUtil.getUserInfo(ApplicationUtil.applicationContext);
            realm.beginTransaction();
            // Removes all spec rows under one product for the current user in one transaction;
            // returns false when no user is stored or the write fails.
            RealmResults<SpecCommodityOfCartRo> commodityRoList = realm.where(SpecCommodityOfCartRo.class).equalTo("commodityId", commodityId).equalTo("userId", userInfo.getUserId()).findAll();
            commodityRoList.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            realm.close();
        }
        return true;
    }

}
