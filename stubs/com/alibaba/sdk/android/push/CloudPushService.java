/*
 * Stand-in for Aliyun push (com.alibaba.sdk.android.push), which is not served: the push service
 * with the calls the app makes. No push server can be reached from here, so every call succeeds on
 * this device and nothing is pushed; a pushed message reaches the app by starting its
 * AliyunMessageIntentService with the message (see there).
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.graphics.Bitmap;

public class CloudPushService {

    public void register(Context context, CommonCallback callback) {
        callback.onSuccess(context.getPackageName());
    }

    public void addAlias(String alias, CommonCallback callback) {
        callback.onSuccess(alias);
    }

    public void removeAlias(String alias, CommonCallback callback) {
        callback.onSuccess(alias);
    }

    public void setNotificationLargeIcon(Bitmap icon) {
    }

    public void setNotificationSmallIcon(int iconId) {
    }

    public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
    }
}
