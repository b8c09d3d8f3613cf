/*
 * Holds the signed-in user's id, token, name, avatar, WeChat union id and phone state, with plain
 * getters and setters.
 */
package com.bralanix.cjsbasebusinesslibrary.entity;

/**
 * The signed-in user, as the login endpoints return it; kept as JSON in the preferences.
 */
public class UserInfo {

    private String userId;
    private String token;
    private String name;
    private String pic;//头像
    private String unionId;//微信unionId
    /**
     * hasPhone is an int flag, not a boolean; test it against 0 rather than treating any nonzero
     * value as a particular state.
     */
    private int hasPhone;//0 未绑定手机
    /**
     * phone has a getter but no setter. Nothing in this class can change it once the object is
     * built, so it holds whatever the parsed data put there.
     */
    private String phone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public int getHasPhone() {
        return hasPhone;
    }

    public void setHasPhone(int hasPhone) {
        this.hasPhone = hasPhone;
    }

    public String getPhone() {
        return phone;
    }
}
