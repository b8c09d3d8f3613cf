/*
 * A base RxJava Observer for network requests whose onSubscribe, onNext and onComplete do nothing,
 * so subclasses override what they need. onError either ends the session or shows a short toast
 * built from the stored context. A 401 clears stored user data and routes to the login-type
 * screen; other errors become a toast message.
 */
package com.bralanix.httplibrary.observer;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.bralanix.basecommonlibrary.util.NetWorkUtil;
import com.bralanix.cjsbasebusinesslibrary.R;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.net.ssl.SSLHandshakeException;

/**
 * FileName: BaseWebObserver.java
 * Description: 网络请求观察者基类
 */

public class BaseWebObserver<T> implements Observer<T> {

    /**
     * This context is used for toasts, the network check and clearing shared preferences, so it
     * must not be null when an error arrives.
     */
    Context context;
    int tryTimes = 0;
    private static final int TRY_MAX_TIMES = 3;

    public BaseWebObserver(Context context)
    {
        this.context = context;
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    /**
     * The 401 check comes first and returns early, so an expired session never shows a toast. The
     * no-network check overrides the chosen message: an SSLHandshakeException while offline shows
     * the disconnect message, not the SSL one.
     */
    @Override
    public void onError(Throwable e) {
        int errorMsg_id = R.string.errmsg_default;
        if (e instanceof HttpException && ((HttpException) e).code() == 401)
        {
            refreshTokenErrorTurnToSplash();
            return;
        }else if (e instanceof SSLHandshakeException)
        {
            errorMsg_id = R.string.errmsg_ssl_handshake_exception;
        }
        if (!(NetWorkUtil.isNetworkAvailable(context)))
        {
            Toast.makeText(context, R.string.errmsg_disconnecting, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, context.getText(errorMsg_id).toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 刷新token
     */
    private void refreshToken()
    {
        if (tryTimes >= TRY_MAX_TIMES)
        {
            refreshTokenErrorTurnToSplash();
        }
    }

    /**
     * 刷新token失败跳转至启动登录页
     */
    private void refreshTokenErrorTurnToSplash(){
        // User data is cleared before navigating, so the login screen starts with no old session
        // left behind.
        SharedPreferenceUtil.clearUserData(context);
        ARouter.getInstance().build("/app/select_login_type").navigation();
    }

    @Override
    public void onComplete() {

    }


}
