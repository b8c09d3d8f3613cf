/*
 * Keeps recent search terms in the default Realm, shared by all users since no user id is stored.
 * Saving removes a case-insensitive duplicate, drops the oldest entry once 20 are stored and
 * inserts the term with the current time; reading lists terms newest first.
 */
package com.bralanix.cjsbasebusinesslibrary.util.realm;

import com.bralanix.cjsbasebusinesslibrary.entity.realm.SearchHistoryRO;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 历史搜索相关Realm操作类
 */

public class RealmOfSearchHistoryUtil {

    /**
     * @描述： 获取保存的搜索历史列表，按修改时间倒序
     * 最多返回16条记录
     */
    public static List<String> getSearchHistoryList() {
        List<String> stringList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            // Sorted by modifiedTime so the newest search comes first.
            RealmResults<SearchHistoryRO> realmResults = realm.where(SearchHistoryRO.class).findAll().sort("modifiedTime", Sort.DESCENDING);
            if(realmResults.size() > 0){
                List<SearchHistoryRO> template = realm.copyFromRealm(realmResults);
                for(int i=0;i<template.size();i++){
                    String searchContent = template.get(i).getSearchContent();
                    stringList.add(searchContent);
                    // Stopping at index 15 caps the returned list at 16 terms, although up to 20
                    // are kept.
                    if(i == 15) break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return stringList;
    }

    /**
     * @描述： 保存历史搜索内容
     */
    public static void saveSearchHistory(String searchContent) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // The lookups, deletes and insert share one transaction, so the history changes in a
            // single step.
            realm.beginTransaction();
            RealmResults<SearchHistoryRO> realmResults = realm.where(SearchHistoryRO.class).findAll().sort("modifiedTime", Sort.DESCENDING);
            if (realmResults.size() > 0) {
                List<SearchHistoryRO> template = realm.copyFromRealm(realmResults);
                for (SearchHistoryRO searchHistoryRO : template) {
                    // Only the first case-insensitive match is removed; the new row below carries
                    // the new spelling and time, which moves the term to the top.
                    if(searchHistoryRO.getSearchContent().equalsIgnoreCase(searchContent)){
                        SearchHistoryRO historyRO = realm.where(SearchHistoryRO.class).equalTo("id", searchHistoryRO.getId()).findFirst();
                        if (historyRO != null) historyRO.deleteFromRealm();
                        break;
                    }
                }
                // 已存满20条时删除最旧的一条
                if(realmResults.size() >= 20){
                    // template is sorted newest first, so its last entry is the oldest; if that
                    // entry was the duplicate just removed, the lookup finds nothing and the null
                    // check skips the delete.
                    SearchHistoryRO historyRO = realm.where(SearchHistoryRO.class).equalTo("id", template.get(template.size() - 1).getId()).findFirst();
                    if (historyRO != null) historyRO.deleteFromRealm();
                }
            }
            SearchHistoryRO newRo = new SearchHistoryRO();
            newRo.setId(UUID.randomUUID().toString().replace("-", ""));
            newRo.setSearchContent(searchContent);
            newRo.setModifiedTime(System.currentTimeMillis());
            realm.insertOrUpdate(newRo);
            realm.commitTransaction();
        } catch (Exception e) {
            // Rolls back a half-done write so the Realm is not closed with a transaction still
            // open.
            if (realm.isInTransaction()) realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }
}
