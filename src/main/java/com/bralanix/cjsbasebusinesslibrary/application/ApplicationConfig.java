/*
 * Configures two process-wide services at startup: Bugly crash reporting and Realm's default
 * database. initBugly also stores its Context in the static applicationContext, which stays null
 * until that call.
 */
package com.bralanix.cjsbasebusinesslibrary.application;

import android.content.Context;

import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.tencent.bugly.crashreport.CrashReport;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class ApplicationConfig {

    public static Context applicationContext;

    /**
     * 初始化bugly
     */
    public static void initBugly(Context context) {
        applicationContext = context;
        //获取当前包名
        String packageName = context.getPackageName();
        //获取当前进程名
        String processName = ApplicationUtil.getProcessName(context);
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Reports upload only from the main process, whose name equals the package name; a null
        // process name also counts as main.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, CJSBusinessConstant.BUGLY_APP_ID, false, strategy);
    }


    /**
     * 初始化Realm
     */
    public static void initRealm(Context context) {
        Realm.init(context);
        // Realm.init must run before the configuration is set. deleteRealmIfMigrationNeeded makes
        // a schema version change delete the stored data rather than migrate it.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(CJSBusinessConstant.REALM_NAME).schemaVersion(CJSBusinessConstant.REALM_SCHEMA_VERSION).deleteRealmIfMigrationNeeded().build());
    }

}
