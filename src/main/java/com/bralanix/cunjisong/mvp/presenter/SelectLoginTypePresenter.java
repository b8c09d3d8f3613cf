/*
 * Forwards the WeChat login request to SelectLoginTypeModel and shows any failure on the attached
 * view.
 */
package com.bralanix.cunjisong.mvp.presenter;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cunjisong.mvp.model.SelectLoginTypeModel;
import com.bralanix.cunjisong.mvp.view.SelectLoginTypeView;

/**
 * 登录.
 *
 */
public class SelectLoginTypePresenter extends BasePresenter<SelectLoginTypeView> {
    private Context context;

    public SelectLoginTypePresenter(Context context) {
        this.context = context;
    }

    public void useWechatLogin() {
        SelectLoginTypeModel.getInstance().useWechatLogin(context, new BaseCallback() {
            // Left empty: the model does not call onSuccess for WeChat login.
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().onLoginFailure(s);
                }
            }

            @Override
            public void onError(String s) {
                // The model's only report, that WeChat is not installed, arrives here and is shown
                // without a prefix.
                if (isViewAttached()) {
                    getView().onLoginFailure(s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
