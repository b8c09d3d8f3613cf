/*
 * Runs against the real application under Robolectric: one test follows ActivityManager through
 * screens that are created and destroyed, and the other checks the name of the main process.
 */
package com.bralanix.cjsbasebusinesslibrary.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.bralanix.basecommonlibrary.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationUtilTest {

    public static class OtherActivity extends Activity {
    }

    @Test
    public void openScreensAreKeptForTheActivityManager() {
        // CJSMJApplication.onCreate has handed itself to ApplicationUtil.manageActivity
        assertSame(RuntimeEnvironment.getApplication(), ApplicationUtil.applicationContext);

        Activity kept = Robolectric.buildActivity(Activity.class).create().get();
        Activity other = Robolectric.buildActivity(OtherActivity.class).create().get();
        // Destroyed before the pop, and the test expects the pop to leave it alone, so it is not
        // finishing afterwards.
        Activity closed = Robolectric.buildActivity(OtherActivity.class).create().destroy().get();
        // OtherActivity is a subclass of Activity yet still gets finished, so the match is on the
        // exact class, not on instanceof.
        ActivityManager.getActivityManager().popAllActivityExceptOne(Activity.class);

        assertTrue(other.isFinishing());
        assertFalse(kept.isFinishing());
        assertFalse(closed.isFinishing());
        // Finishes every remaining screen, the kept one included.
        ActivityManager.getActivityManager().popAllActivity();
        assertTrue(kept.isFinishing());
    }

    @Test
    public void theMainProcessIsNamedAfterThePackage() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), ApplicationUtil.getProcessName(app));
    }
}
