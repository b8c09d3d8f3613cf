/*
 * Connects the login screen to LoginModel: each public method forwards its arguments with the
 * presenter's context and maps the model's callback onto a LoginView method. Every callback checks
 * that the view is still attached before touching it, so a result that arrives after the view is
 * detached is dropped. Failures and errors take the same path, with a fixed Chinese prefix added
 * to the message; onComplete does nothing.
 */
package com.bralanix.cunjisong.mvp.presenter;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cunjisong.mvp.model.LoginModel;
import com.bralanix.cunjisong.mvp.view.LoginView;

/**
 * 登录.
 *
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    private Context context;
    
    /**
     * The context is kept for every request, because LoginModel passes it to the web observer and
     * to shared preferences.
     */
    public LoginPresenter(Context context) {
        this.context = context;
    }

    /**
     * 手机号登录
     * @param phone 手机号
     * @param verifyCode 验证码
     */
    public void usePhoneLogin(final String phone, String verifyCode) {
        // The UserInfo itself is not passed to the view; the model saves it after this callback
        // returns.
        LoginModel.getInstance().usePhoneLogin(context, phone, verifyCode, new BaseCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (isViewAttached()) {
                    getView().onLoginSuccess();
                }
            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().onLoginFailure("登录失败：" + s);
                }
            }

            @Override
            public void onError(String s) {
                // LoginModel sends both rejected results and exceptions here, so this branch, not
                // onFailure, produces the login error text.
                if (isViewAttached()) {
                    getView().onLoginFailure("登录失败：" + s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
    * 绑定手机号
    */
    public void bindPhone(String phone, String verifyCode) {
        // Binding needs a user already saved in preferences, since the model reads the union id
        // from it.
        LoginModel.getInstance().bindPhone(context, phone, verifyCode, new BaseCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (isViewAttached()) {
                    getView().onBindSuccess();
                }
            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().onBindFailure("绑定失败：" + s);
                }
            }

            @Override
            public void onError(String s) {
                if (isViewAttached()) {
                    getView().onBindFailure("绑定失败：" + s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
    * 获取登录验证码
    */
    public void getLoginVerificationCode(String phone) {
        LoginModel.getInstance().getLoginVerificationCode(context, phone, new BaseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isViewAttached()) {
                    // The string passed on is the data field of the server's result, unchanged.
                    getView().onGetVerifyCodeSuccess(s);
                }
            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().onGetVerifyCodeFailure("获取验证码失败：" + s);
                }
            }

            @Override
            public void onError(String s) {
                if (isViewAttached()) {
                    getView().onGetVerifyCodeFailure("获取验证码失败：" + s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 绑定验证码
     */
    public void bindVerificationCode(String phone) {
        // Uses the bind-code request; its results go to the separate onBindVerifyCode callbacks,
        // though failures carry the same prefix as the login code.
        LoginModel.getInstance().bindVerificationCode(context, phone, new BaseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isViewAttached()) {
                    getView().onBindVerifyCodeSuccess(s);
                }
            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().onBindVerifyCodeFailure("获取验证码失败：" + s);
                }
            }

            @Override
            public void onError(String s) {
                if (isViewAttached()) {
                    getView().onBindVerifyCodeFailure("获取验证码失败：" + s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
