/*
 * Sends the login, phone-binding and SMS verification-code requests through Retrofit and RxJava,
 * and turns each response into a call on the caller's BaseCallback. Each request runs on the IO
 * scheduler and is observed on the main thread. A successful result passes its data to onSuccess,
 * while a rejected result or a thrown error goes to onError, so onFailure and onComplete are never
 * called here. Login and binding share a further step: after onSuccess they save the returned user
 * and token in shared preferences and register the user id as the push alias. A failed alias
 * registration is retried after a main-thread delay.
 */
package com.bralanix.cunjisong.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestLoginByPhone;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.UserService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录.
 **/
public class LoginModel {
    /**
     * volatile lets the double-checked lock in getInstance publish the instance: a thread reading
     * a non-null value also sees the constructor's writes.
     */
    private static volatile LoginModel loginModel;
    /** 推送别名设置失败后的重试次数，及两次之间的间隔（毫秒） */
    private static final int PUSH_ALIAS_RETRIES = 3;
    private static final long PUSH_ALIAS_RETRY_DELAY = 5000;

    private LoginModel() {}

    public static LoginModel getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (loginModel == null) {
            synchronized (LoginModel.class) {
                if (loginModel == null) {
                    loginModel = new LoginModel();
                }
            }
        }
        return loginModel;
    }

    /**
     * 手机号登录
     * @param phone 手机号
     * @param verifyCode 验证码
     */
    public void usePhoneLogin(Context context, String phone, String verifyCode, BaseCallback<UserInfo> baseCallback) {
        RequestLoginByPhone requestLoginByPhone = new RequestLoginByPhone();
        requestLoginByPhone.setPhone(phone);
        requestLoginByPhone.setVerifyCode(verifyCode);

        // Uses the no-token Retrofit; the request runs on an IO thread, while the observer below,
        // and so baseCallback, runs on the main thread.
        RetrofitFactory.getNoTokenBaseRetrofit().create(UserService.class).loginByPhone(requestLoginByPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<UserInfo>>(context) {
                    @Override
                    public void onNext(BaseResult<UserInfo> userInfoBaseResult) {
                        super.onNext(userInfoBaseResult);

                        // Only a result flagged successful counts; a response that arrives but
                        // fails this check still reaches onError, carrying the server's message.
                        if (userInfoBaseResult.isSuccess()) {
                            // 成功
                            baseCallback.onSuccess(userInfoBaseResult.getData());
                            // Saves the returned user and then its token; both writes and the
                            // alias step run after baseCallback.onSuccess has returned.
                            SharedPreferenceUtil.setUserInfo(context, userInfoBaseResult.getData());
                            SharedPreferenceUtil.setUserInfoToken(context, userInfoBaseResult.getData().getToken());
                            // Starts alias registration with the full retry budget.
                            setPushAlias(userInfoBaseResult.getData().getUserId(), PUSH_ALIAS_RETRIES);
                        } else {
                            baseCallback.onError(userInfoBaseResult.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network and parsing errors arrive here; e.toString() gives the exception
                        // class name followed by its message, which the presenter shows after its
                        // prefix.
                        baseCallback.onError(e.toString());
                    }
                });
    }

    /**
     * 设置阿里推送别名，失败时隔一段时间重试
     * @param userId 别名
     * @param retriesLeft 还可重试的次数
     */
    private void setPushAlias(final String userId, final int retriesLeft) {
        // Each attempt, including every retry, fetches the push service again and adds the same
        // userId as the alias.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.addAlias(userId, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {
                // Tried again a while later, a few times at most, while addAlias keeps failing.
                if (retriesLeft > 0) {
                    // The retry is posted to the main looper after PUSH_ALIAS_RETRY_DELAY,
                    // whatever thread the failure callback ran on. With PUSH_ALIAS_RETRIES = 3, a
                    // first failure schedules a call with 2, then 1, then 0. When the call with 0
                    // fails nothing is scheduled, so there are at most four attempts with three
                    // 5000 ms waits between them. Success ends the chain without any report.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setPushAlias(userId, retriesLeft - 1);
                        }
                    }, PUSH_ALIAS_RETRY_DELAY);
                }
            }
        });
    }

    /**
    * 绑定手机号
    */
    public void bindPhone(Context context, String phone, String verifyCode, BaseCallback<UserInfo> baseCallback) {
        // Binding relies on a user already saved in preferences, for example by login, because its
        // union id goes into the request along with the phone and code.
        UserInfo userInfo = SharedPreferenceUtil.getUserInfo(context);
        String unionId = userInfo.getUnionId();

        RequestLoginByPhone requestLoginByPhone = new RequestLoginByPhone();
        requestLoginByPhone.setPhone(phone);
        requestLoginByPhone.setVerifyCode(verifyCode);
        requestLoginByPhone.setUnionId(unionId);

        // Same no-token Retrofit and threading as login, but against the bindPhone endpoint.
        RetrofitFactory.getNoTokenBaseRetrofit().create(UserService.class).bindPhone(requestLoginByPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<UserInfo>>(context) {
                    @Override
                    public void onNext(BaseResult<UserInfo> userInfoBaseResult) {
                        super.onNext(userInfoBaseResult);

                        if (userInfoBaseResult.isSuccess()) {
                            // 成功
                            baseCallback.onSuccess(userInfoBaseResult.getData());
                            // On success, binding replaces the stored user, token and push alias
                            // with the ones returned, just as login does.
                            SharedPreferenceUtil.setUserInfo(context, userInfoBaseResult.getData());
                            SharedPreferenceUtil.setUserInfoToken(context, userInfoBaseResult.getData().getToken());
                            setPushAlias(userInfoBaseResult.getData().getUserId(), PUSH_ALIAS_RETRIES);
                        } else {
                            baseCallback.onError(userInfoBaseResult.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseCallback.onError(e.toString());
                    }
                });
    }

    /**
     * 获取登录的短信验证码
     * @param phone 手机号
     */
    public void getLoginVerificationCode(Context context, String phone, BaseCallback<String> baseCallback) {
        // Requests the login SMS code for the phone; on success, the string the server returns in
        // data is handed to onSuccess unchanged.
        RetrofitFactory.getNoTokenBaseRetrofit().create(UserService.class).getVerifyCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<String>>(context) {
                    @Override
                    public void onNext(BaseResult<String> stringBaseResult) {
                        super.onNext(stringBaseResult);

                        if (stringBaseResult.isSuccess()) {
                            // 成功
                            baseCallback.onSuccess(stringBaseResult.getData());
                        } else {
                            baseCallback.onError(stringBaseResult.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseCallback.onError(e.toString());
                    }
                });
    }

    /**
     * 获取绑定的短信验证码
     */
    public void bindVerificationCode(Context context, String phone, BaseCallback<String> baseCallback) {
        // Same flow as getLoginVerificationCode, against the bind-code endpoint.
        RetrofitFactory.getNoTokenBaseRetrofit().create(UserService.class).bindVerifyCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<String>>(context) {
                    @Override
                    public void onNext(BaseResult<String> stringBaseResult) {
                        super.onNext(stringBaseResult);

                        if (stringBaseResult.isSuccess()) {
                            // 成功
                            baseCallback.onSuccess(stringBaseResult.getData());
                        } else {
                            baseCallback.onError(stringBaseResult.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseCallback.onError(e.toString());
                    }
                });
    }
}
