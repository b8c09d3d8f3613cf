/*
 * Reads and writes per-install values in one SharedPreferences file, using the keys in
 * CJSBusinessConstant. Plain values are stored directly, and UserInfo, SystemEntity and
 * LocationDetailEntity are stored as Gson JSON strings that come back as null when absent. String
 * values and clearUserData are written through SharedPreferencesCompat, which calls Editor.apply
 * reflectively and falls back to commit. Every other setter calls commit directly. Some methods
 * open the file with MODE_MULTI_PROCESS and others with MODE_PRIVATE, but the name is the same, so
 * they all see the same entries.
 */
package com.bralanix.cjsbasebusinesslibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.SystemEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.bralanix.opensourcelibrary.util.GsonUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @Name SharedPreferenceUtil
 * @Description: 用户信息
 **/
public class SharedPreferenceUtil {

    /**
     * Returns "" rather than null when no token was ever saved, because getStringValue uses that
     * default.
     */
    public static String getUserInfoToken(Context context) {
        return getStringValue(context, CJSBusinessConstant.USER_INFO_TOKEN);
    }

    /**
     * Written with apply when available, so the disk write is asynchronous, although a read in
     * this process right after sees the new value.
     */
    public static void setUserInfoToken(Context context, String token) {
        setStringValue(context, token, CJSBusinessConstant.USER_INFO_TOKEN);
    }

    public static String getRefreshToken(Context context) {
        return getStringValue(context, CJSBusinessConstant.USER_INFO_REFRESH_TOKEN);
    }

    public static void setRefreshToken(Context context, String refreshToken) {
        setStringValue(context, refreshToken, CJSBusinessConstant.USER_INFO_REFRESH_TOKEN);
    }

    /**
     * A missing key yields the "" default, which StringUtil.isEmpty treats as absent, so the
     * method returns null instead of passing an empty string to Gson.
     */
    public static UserInfo getUserInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_MULTI_PROCESS);
        String userInfoStr = settings.getString(CJSBusinessConstant.USER_INFO, "");
        if (StringUtil.isEmpty(userInfoStr)) {
            return null;
        } else {
            return GsonUtil.gsonToBean(userInfoStr, UserInfo.class);
        }
    }

    public static void setUserInfo(Context context, UserInfo userInfo) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_MULTI_PROCESS);
        Editor editor = settings.edit();
        editor.putString(CJSBusinessConstant.USER_INFO, GsonUtil.gsonToString(userInfo));
        // commit writes to disk synchronously before returning, unlike the apply path used for
        // plain strings.
        editor.commit();
    }

    public static int getPayType(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        // Defaults to 1 when no pay type has been stored.
        return settings.getInt(CJSBusinessConstant.PAY_TYPE, 1);
    }

    public static void setPayType(Context context, int payType) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt(CJSBusinessConstant.PAY_TYPE, payType);
        editor.commit();
    }

    public static int getRange(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        // Defaults to 0 when no delivery range has been stored.
        return settings.getInt(CJSBusinessConstant.DELIVERY_RANGE, 0);
    }

    public static void setRange(Context context, int range) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt(CJSBusinessConstant.DELIVERY_RANGE, range);
        editor.commit();
    }

    /**
     * Same JSON round trip as getUserInfo, but under the SYSTEM_SETTING key.
     */
    public static SystemEntity getSystemEntity(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_MULTI_PROCESS);
        String userInfoStr = settings.getString(CJSBusinessConstant.SYSTEM_SETTING, "");
        if (StringUtil.isEmpty(userInfoStr)) {
            return null;
        } else {
            return GsonUtil.gsonToBean(userInfoStr, SystemEntity.class);
        }
    }

    public static void setSystemEntity(Context context, SystemEntity systemEntity) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_MULTI_PROCESS);
        Editor editor = settings.edit();
        editor.putString(CJSBusinessConstant.SYSTEM_SETTING, GsonUtil.gsonToString(systemEntity));
        editor.commit();
    }

    /**
     * Returns null until setLocationDetailEntity has stored something non-empty under
     * LOCATION_DETAIL.
     */
    public static LocationDetailEntity getLocationDetailEntity(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_MULTI_PROCESS);
        String locationDetailStr = settings.getString(CJSBusinessConstant.LOCATION_DETAIL, "");
        if (StringUtil.isEmpty(locationDetailStr)) {
            return null;
        } else {
            return GsonUtil.gsonToBean(locationDetailStr, LocationDetailEntity.class);
        }
    }

    public static void setLocationDetailEntity(Context context, LocationDetailEntity locationDetailEntity) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_MULTI_PROCESS);
        Editor editor = settings.edit();
        editor.putString(CJSBusinessConstant.LOCATION_DETAIL, GsonUtil.gsonToString(locationDetailEntity));
        editor.commit();
    }

    /**
     * Boolean flag written synchronously with commit. The getter below defaults to false.
     */
    public static void setIsDownloadingNewVersion(Context context, boolean isDownloadingNewVersion) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean(CJSBusinessConstant.IS_DOWNLOADING_NEW_VERSION, isDownloadingNewVersion);
        editor.commit();
    }

    public static boolean getIsDownloadingNewVersion(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        return settings.getBoolean(CJSBusinessConstant.IS_DOWNLOADING_NEW_VERSION, false);
    }

    /**
     * Stored through setStringValue, so an unset name reads back as "".
     */
    public static void setNotUpdateVersionName(Context context, String notUpdateVersionName) {
        setStringValue(context, notUpdateVersionName, CJSBusinessConstant.NOT_UPDATE_VERSION_NAME);
    }

    public static String getNotUpdateVersionName(Context context) {
        return getStringValue(context, CJSBusinessConstant.NOT_UPDATE_VERSION_NAME);
    }

    /**
     * Flag written with commit; getIsVersionUpDateNeedLogout reads it back as false until it is
     * set.
     */
    public static void setIsVersionUpDateNeedLogout(Context context, boolean needLogout) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean(CJSBusinessConstant.IS_VERSION_UPDATE_NEED_LOGOUT, needLogout);
        editor.commit();
    }

    public static boolean getIsVersionUpDateNeedLogout(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        return settings.getBoolean(CJSBusinessConstant.IS_VERSION_UPDATE_NEED_LOGOUT, false);
    }

    /**
     * Shared reader for plain string keys. The "" default means callers cannot tell a stored empty
     * string from a missing entry.
     */
    private static String getStringValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * Takes the value before the key, the reverse of the usual put order, so callers must pass
     * arguments in that order.
     */
    private static void setStringValue(Context context, String value, String key) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString(key, value);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Clears every entry in the shared file, not only user data: pay type, delivery range, system
     * settings, location, tokens and the version flags all return to their defaults.
     */
    public static void clearUserData(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                CJSBusinessConstant.SHARE_PREFERENCE_CJS, Context.MODE_PRIVATE);
        Editor edit = settings.edit();
        edit.clear();
        SharedPreferencesCompat.apply(edit);
    }

    /**
     * Chooses between Editor.apply and commit at runtime, so callers can request an asynchronous
     * save without referencing apply directly.
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used, and reused for every later call.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        /**
         * Looks up the public no-argument apply method on Editor and returns null if it does not
         * exist.
         */
        private static Method findApplyMethod() {
            try {
                Class<Editor> clz = Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            return null;
        }


        /**
         * Invokes apply when it was found. If the lookup failed or the invocation throws one of
         * the caught exceptions, it falls through to commit, so the edit is still saved.
         */
        static void apply(Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    // Returning here skips the commit below, so a successful apply is not followed
                    // by a second, synchronous write.
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }
}
