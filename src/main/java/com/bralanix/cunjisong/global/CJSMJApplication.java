/*
 * Runs app-wide setup when the process starts: it keeps the application in a static context field,
 * then initializes Realm, Bugly, Alibaba Cloud push, activity management and ARouter, one after
 * another on the main thread. The push setup can also be called on its own. It first creates a
 * high-importance notification channel on Android 8.0 and later. It then initializes the push SDK,
 * registers the device with a callback that only logs the outcome, and sets the notification icons
 * and the service that push messages go to.
 */
package com.bralanix.cunjisong.global;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bralanix.basecommonlibrary.util.LogUtil;
import com.bralanix.cjsbasebusinesslibrary.application.ApplicationConfig;
import com.bralanix.cjsbasebusinesslibrary.application.ApplicationUtil;
import com.bralanix.cunjisong.R;
import com.bralanix.cunjisong.push.MyMessageIntentService;

/**
 * 村急送 Application.
 *
 */
public class CJSMJApplication extends MultiDexApplication {
    /**
     * Log tag shared by both push registration outcomes.
     */
    private static final String TAG = "Init";
    /**
     * 上下文
     */
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the initializers below run; until onCreate reaches this line the static field
        // is null.
        applicationContext = this;

        // 初始化Realm
        ApplicationConfig.initRealm(this);

        // 初始化BUGLY
        ApplicationConfig.initBugly(this);

        // 初始化阿里云推送
        initALiYunPush(this);

        // 管理 Activity
        ApplicationUtil.manageActivity(this);

        // init arouter
        ARouter.init(this);
    }

    /**
     * 初始化阿里云推送通道
     */
    public static void initALiYunPush(Context context) {
        // 创建 NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel exists only from API 26, so older devices skip straight to the
            // SDK setup below.
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);

            // Tip: this string is provided to user so better to set by i18n string, rather than hard code
            NotificationChannel androidNotificationChannel = new NotificationChannel("cunjisong_customer_android",
                    "村急送",
                    NotificationManager.IMPORTANCE_HIGH);
            // Tip: this string is provided to user so better to set by i18n string, rather than hard code
            androidNotificationChannel.setDescription("骑手已接单");
            androidNotificationChannel.enableLights(true);
            androidNotificationChannel.setLightColor(Color.RED);
            androidNotificationChannel.enableVibration(true);
            // In Android's vibration pattern format, values alternate wait and vibrate durations
            // in milliseconds, starting with a 100 ms wait before the first 200 ms vibration.
            androidNotificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(androidNotificationChannel);
        }
        // 初始化sdk
        PushServiceFactory.init(context);

        // 获取消息推送代理示例
        CloudPushService pushService = PushServiceFactory.getCloudPushService();

        // 注册消息推送
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

        // The cast holds only while app_icon resolves to a bitmap; a drawable of another type
        // would throw ClassCastException here.
        Bitmap largeIcon = ((BitmapDrawable)context.getResources().getDrawable(R.mipmap.app_icon)).getBitmap();
        pushService.setNotificationLargeIcon(largeIcon);
        pushService.setNotificationSmallIcon(R.mipmap.app_icon);
        pushService.setPushIntentService(MyMessageIntentService.class);
    }
}
