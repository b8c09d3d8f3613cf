/*
 * Runs a minimal screen through the Robolectric lifecycle to check that BaseSwipeBackActivity
 * attaches the presenter returned by getPresenter, with the screen itself as the view, and
 * detaches it on destroy.
 */
package com.bralanix.architecturelibrary.mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    public static class TestPresenter extends BasePresenter<BaseView> {
    }

    public static class TestActivity extends BaseSwipeBackActivity {
        /**
         * Made in the field initializer, before any lifecycle call, so initPresenter has nothing
         * left to create.
         */
        final TestPresenter presenter = new TestPresenter();

        @Override
        public void initPresenter() {
        }

        @Override
        public BasePresenter getPresenter() {
            return presenter;
        }
    }

    @Test
    public void screenAttachesItsPresenterWhileAlive() {
        // setup takes the screen from create through resume.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        assertTrue(activity.presenter.isViewAttached());
        assertSame(activity, activity.presenter.getView());
        controller.destroy();
        assertFalse(activity.presenter.isViewAttached());
    }
}
