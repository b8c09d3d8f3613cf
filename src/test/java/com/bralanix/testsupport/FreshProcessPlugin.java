package com.bralanix.testsupport;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part of the start: on a phone every start of the app is a new process, while Robolectric
 * keeps the libraries' static state from one test to the next. Before each test's application is
 * created, this drops what the app's libraries keep statically (ARouter's routes and the earlier
 * application it navigates from, EventBus's subscribers), so CJSMJApplication.onCreate's
 * ARouter.init runs again. Registered in META-INF/services.
 */
public class FreshProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(ARouter.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        LogisticsCenter.suspend();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
