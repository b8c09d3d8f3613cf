/*
 * Callbacks a login screen gets from its presenter. There is one success/failure pair each for
 * login, phone binding, requesting a verify code and binding that code, and failures carry a
 * message.
 */
package com.bralanix.cunjisong.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;

public interface LoginView extends BaseView {

    void onLoginSuccess();

    void onLoginFailure(String errorMessage);

    void onBindSuccess();

    void onBindFailure(String errorMessage);

    void onGetVerifyCodeSuccess(String message);

    void onGetVerifyCodeFailure(String errorMessage);

    void onBindVerifyCodeSuccess(String message);

    void onBindVerifyCodeFailure(String errorMessage);

}
