package com.bralanix.cjsbasebusinesslibrary.entity;

/**
 * The newest app version the version check returns.
 */
public class VersionInfo {

    private int forceUpdate;//0 可选更新, 1 强制更新, 2及以上 无更新
    private String version;
    private String logInfo;//更新说明
    private String updateAddress;//下载地址

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public String getUpdateAddress() {
        return updateAddress;
    }
}
