/*
 * Checks and requests Android runtime permissions through EasyPermissions, grouped by feature:
 * network, storage, camera, microphone, phone state, location and push. Each haveX method returns
 * true only when every permission in its group is granted. Each requestX method asks for its group
 * from the Activity that the Context must be, passing a group-specific rationale string and the
 * shared request code RC. haveAll checks the seven groups in turn and, when any is missing, falls
 * through to requestPerm, which asks for the union of all seventeen permissions at once.
 */
package com.bralanix.basecommonlibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bralanix.basecommonlibrary.R;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限管理类
 */
public class PermissionUtil {

    /**
     * Single request code used by every request in this class, so a permission result cannot be
     * told apart by code to learn which group was asked for.
     */
    private static final int RC = 0x100;

    /**
     * 网络访问权限
     */
    public static boolean haveNetworkPerm(Context context) {
        // True only if all five network permissions are granted; a single missing one makes the
        // whole group report false.
        return EasyPermissions.hasPermissions(context,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
    }

    public static void requestNetworkPerm(Context context) {
        String[] perms = {Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE};
        // The Context is cast to Activity, so passing any other Context, such as an Application,
        // throws ClassCastException. The string resource is the rationale EasyPermissions can show
        // before asking.
        EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.explain_setting_network_perm),
                RC, perms);
    }

    /**
     * 读写SD卡权限
     */
    public static boolean haveReadAndWriteSdCardPerm(Context context) {
        return EasyPermissions.hasPermissions(context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestReadAndWriteSdCardPerm(Context context) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // This requests the same two permissions haveReadAndWriteSdCardPerm checks; the rationale
        // uses the photo explanation string.
        EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.explain_setting_photo_perm),
                RC, perms);
    }

    /**
     * 手机拍照权限
     */
    public static boolean haveCameraPerm(Context context) {
        return EasyPermissions.hasPermissions(context,
                Manifest.permission.CAMERA);
    }

    public static void requestCameraPerm(Context context) {
        String[] perms = {Manifest.permission.CAMERA};
        EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.explain_setting_camera_perm),
                RC, perms);
    }

    /**
     * 麦克风权限
     */
    public static boolean haveRecordAudioPerm(Context context) {
        return EasyPermissions.hasPermissions(context,
                Manifest.permission.RECORD_AUDIO);
    }

    public static void requestRecordAudioPerm(Context context) {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.explain_setting_record_audio_perm),
                RC, perms);
    }

    /**
     * 读取手机状态和身份权限
     */
    public static boolean haveReadPhoneStatePerm(Context context) {
        // WAKE_LOCK is bundled with READ_PHONE_STATE here, so this reports false if either one is
        // missing.
        return EasyPermissions.hasPermissions(context,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WAKE_LOCK);
    }

    public static void requestReadPhoneStatePerm(Context context) {
        String[] perms = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WAKE_LOCK};
        EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.explain_setting_state_perm),
                RC, perms);
    }

    /**
     * 访问用户位置（模糊和精确）
     */
    public static boolean haveAccessCoarseLocationPerm(Context context) {
        // Both coarse and fine location must be granted; coarse alone gives false.
        return EasyPermissions.hasPermissions(context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestAccessCoarseLocastionPerm(Context context) {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.explain_setting_location_perm),
                RC, perms);
    }

    /**
     * 推送权限
     */
    public static boolean havePushPerm(Context context) {
        return EasyPermissions.hasPermissions(context,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.VIBRATE,
                Manifest.permission.REORDER_TASKS);
    }

    public static void requestPushPerm(Context context) {
        String[] perms = {Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.VIBRATE,
                Manifest.permission.REORDER_TASKS};
        EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.explain_setting_push_perm),
                RC, perms);
    }

    public static boolean haveAll(Context context) {
        // The && chain short-circuits: checking stops at the first missing group, in the order
        // network, storage, camera, audio, location, phone state, push.
        boolean b = haveNetworkPerm(context)
                && haveReadAndWriteSdCardPerm(context)
                && haveCameraPerm(context)
                && haveRecordAudioPerm(context)
                && haveAccessCoarseLocationPerm(context)
                && haveReadPhoneStatePerm(context)
                && havePushPerm(context);
        // The request is asynchronous, so the false returned here reflects the state before the
        // user answers; callers need to check again once the result arrives.
        if (!b) {
            requestPerm(context);
        }
        return b;
    }

    /**
     * The annotation carries RC, the same code every request method in this class passes.
     */
    @AfterPermissionGranted(RC)
    public static void requestPerm(Context context) {
        String[] perms = {Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.VIBRATE,
                Manifest.permission.REORDER_TASKS,
                Manifest.permission.WAKE_LOCK};
        // Shows the confirmation toast only when all seventeen permissions are already granted;
        // otherwise it requests the whole list with the app-wide rationale, even if only one is
        // missing.
        if (EasyPermissions.hasPermissions(context, perms)) {
            Toast.makeText(context, R.string.label_permission_ok, Toast.LENGTH_SHORT).show();
        } else {
            // The same Activity cast as in the other request methods applies here.
            EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.explain_setting_app_perm),
                    RC, perms);
        }
    }
}
