/*
 * Declares get/set pairs for a search history entry: its id, the searched text and a long
 * modification time.
 */
package io.realm;

public interface SearchHistoryRORealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    long realmGet$modifiedTime();

    void realmSet$modifiedTime(long modifiedTime);

    String realmGet$searchContent();

    void realmSet$searchContent(String searchContent);
}
