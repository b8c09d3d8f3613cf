package com.bralanix.architecturelibrary.mvp;

import android.os.Bundle;

import butterknife.Unbinder;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of the screens: makes the presenter and attaches this screen as its view in onCreate,
 * detaches it and releases the ButterKnife bindings in onDestroy. Swipe-back comes from the base.
 */
public abstract class BaseSwipeBackActivity extends SwipeBackActivity implements BaseView {

    protected Unbinder unbinder;

    public abstract void initPresenter();

    public abstract BasePresenter getPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        if (getPresenter() != null) {
            getPresenter().attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
