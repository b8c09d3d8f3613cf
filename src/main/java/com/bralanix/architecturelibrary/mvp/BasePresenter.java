package com.bralanix.architecturelibrary.mvp;

/**
 * Base of every presenter: the Activity or Fragment attaches itself as the view when it is
 * created and detaches when it is destroyed, so a reply that arrives later finds no view.
 */
public abstract class BasePresenter<V extends BaseView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    protected boolean isViewAttached() {
        return view != null;
    }

    protected V getView() {
        return view;
    }
}
