/*
 * Holds shared string and number settings: SharedPreferenceUtil uses the file name and keys to
 * read and write local data, and the rest are IDs for WeChat, Realm and Bugly plus two agreement
 * page addresses. Most fields are public static but not final, so code could reassign them at
 * runtime.
 */
package com.bralanix.cjsbasebusinesslibrary.global;

public class CJSBusinessConstant {

    /**
     * User Info Key *******************************************************************************
     */
    public static String SHARE_PREFERENCE_CJS = "share_preference_cjs";
    /**
     * Keys from here down name entries inside the single preferences file named by
     * SHARE_PREFERENCE_CJS; SharedPreferenceUtil.clearUserData wipes all of them together.
     */
    public static String PAY_TYPE = "pay_type";
    public static String DELIVERY_RANGE = "delivery_range";
    /**
     * Stored as a Gson JSON string of UserInfo rather than as separate fields.
     */
    public static String USER_INFO = "user_info";
    public static String USER_INFO_TOKEN = "user_info_token";
    public static String USER_INFO_REFRESH_TOKEN = "user_info_refresh_token";
    public static String SYSTEM_SETTING = "system_setting";
    public static String IS_VERSION_UPDATE_NEED_LOGOUT = "is_version_update_need_logout";
    public static String IS_DOWNLOADING_NEW_VERSION = "is_downloading_new_version";
    public static String NOT_UPDATE_VERSION_NAME = "not_update_version_name";
    public static String LOCATION_DETAIL = "location_detail";

    /**
     * These two are final, unlike the keys above, so they cannot be reassigned.
     */
    public static final String URL_USER_AGREEMENT = "http://api.shop.example/buyer_agreement.html";
    public static final String URL_PRIVACY_AGREEMENT = "http://api.shop.example/buyer_privacy_agreement.html";

    /**
     * WeChat Key **********************************************************************************
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Scope and state are WeChat login parameters; the state string is sent with the request and
     * returned in the response.
     */
    public static String WX_SCOPE = "snsapi_userinfo";
    public static String WX_STATE = "wechat_android_cunjisong";

    /**
     * Realm Key ***********************************************************************************
     */
    public static String REALM_NAME = "cunjisong.realm";
    /**
     * Realm requires this number to be raised, with a migration, whenever a persisted model class
     * such as SpecCommodityOfCartRo changes its fields.
     */
    public static int REALM_SCHEMA_VERSION = 1;

    /**
     * Bugly Key ***********************************************************************************
     */
    public static String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    /**
     * Used together with BUGLY_APP_ID to register crash reporting.
     */
    public static String BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY";
}
