package com.bralanix.architecturelibrary.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.Unbinder;

/**
 * Base of the fragments: the presenter is made in onCreate, when getContext() is set, and this
 * fragment is attached as its view; onDestroyView releases the bindings, onDestroy detaches.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    protected Unbinder unbinder;

    public abstract void initPresenter();

    public abstract BasePresenter getPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        if (getPresenter() != null) {
            getPresenter().attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        super.onDestroy();
    }
}
