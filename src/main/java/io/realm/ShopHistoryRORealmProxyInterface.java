/*
 * Declares get/set pairs for a recently visited shop entry: its id, the shop id and a long time
 * value.
 */
package io.realm;

/**
 * 最近访问的商家
 */

public interface ShopHistoryRORealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$shopId();

    void realmSet$shopId(String shopId);

    long realmGet$time();

    void realmSet$time(long time);
}
