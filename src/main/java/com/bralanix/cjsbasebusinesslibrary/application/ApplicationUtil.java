package com.bralanix.cjsbasebusinesslibrary.application;

import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.bralanix.basecommonlibrary.ActivityManager;

/**
 * The application's context for code that is handed none (the Realm stores), the process name,
 * and the stack of open screens.
 */
public class ApplicationUtil {

    /**
     * Set by manageActivity when the application starts.
     */
    public static Context applicationContext;

    /**
     * The name of the process this code runs in, or null if the system does not list it.
     */
    public static String getProcessName(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * Keeps ActivityManager's stack of open screens: each screen is added when created and
     * removed when destroyed.
     */
    public static void manageActivity(Application application) {
        applicationContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getActivityManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getActivityManager().removeActivity(activity);
            }
        });
    }
}
