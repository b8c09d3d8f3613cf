/*
 * Realm-persisted record of one search entry, identified by a caller-supplied unique id and
 * stamped with a long modification time. Nothing here sets that time, so callers must update it on
 * each change.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Description: 搜索记录  历史 RO
 */

public class SearchHistoryRO  extends RealmObject {


    /**
     * Realm enforces uniqueness, so storing a repeated id must update the existing row instead of
     * inserting a new one.
     */
    @PrimaryKey
    private String id;//自定义 id

    private String searchContent;//搜索内容
    private long modifiedTime;//修改时间

    public SearchHistoryRO() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
