/*
 * Declares get/set pairs for a favourite-shop record holding its own id, a shop id and a user id.
 */
package io.realm;

/**
 * 收藏店铺
 */

public interface CollectionShopRoRealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$shopId();

    void realmSet$shopId(String shopId);

    String realmGet$userId();

    void realmSet$userId(String userId);
}
