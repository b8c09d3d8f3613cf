/*
 * Stand-in for Aliyun push (com.alibaba.sdk.android.push), which is not served: the base of the
 * app's service for pushed notifications. A notification arrives as an intent whose extras hold
 * its "title", its "summary" and its key/value pairs (every other string extra); the service hands
 * them to onNotification on its worker thread.
 */
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        Map<String, String> extraMap = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!"title".equals(key) && !"summary".equals(key) && extras.get(key) instanceof String) {
                extraMap.put(key, extras.getString(key));
            }
        }
        onNotification(this, extras.getString("title"), extras.getString("summary"), extraMap);
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);
}
