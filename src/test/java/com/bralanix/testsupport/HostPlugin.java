package com.bralanix.testsupport;

import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part of each start of the app (registered in META-INF/services), run before
 * Robolectric creates the application:
 * - on a phone every start is a new process, while Robolectric keeps the libraries' static state
 *   from one test to the next: what the app's libraries keep statically (ARouter's routes and the
 *   earlier application it navigates from, EventBus's subscribers, the FileProvider's folders of
 *   the earlier test's data, Glide's loads in flight, whose replies went to the earlier test's
 *   main looper and so would never end, keeping every later load of the same picture waiting) is
 *   dropped, so CJSMJApplication.onCreate's ARouter.init runs again;
 * - each test gets the app's data afresh, as Robolectric gives it fresh preferences and files: the
 *   Realm stand-in's stores (the app's database files) of the earlier tests are dropped too;
 * - the host reaches no network beyond this machine: HTTP(S) to other hosts (Bugly's reports) goes
 *   to a proxy on a closed local port and fails at once, while 127.* (the back-end stand-in) stays
 *   direct.
 */
public class HostPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(ARouter.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        LogisticsCenter.suspend();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        if (glide != null) {
            Object jobs = ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "jobs");
            ReflectionHelpers.<Map<?, ?>>getField(jobs, "jobs").clear();
            ReflectionHelpers.<Map<?, ?>>getField(jobs, "onlyCacheJobs").clear();
        }
        ReflectionHelpers.<Map<?, ?>>getStaticField(Realm.class, "STORES").clear();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
    }
}
