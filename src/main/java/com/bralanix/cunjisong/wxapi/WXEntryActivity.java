/*
 * Transparent activity that receives WeChat's reply to an authorization request and turns the
 * returned code into a server login. onCreate shows a progress dialog and hands the launching
 * intent to the WeChat API, which calls back onResp. Only a successful type 1 reply goes on to
 * login; other replies show a toast and finish. The server result either stores the user and opens
 * a dialog that asks the user to bind a phone, or merges the user into stored preferences, saves
 * the token, sets a push alias and posts WeChatLoginSuccess(true). Failed server logins post
 * WeChatLoginSuccess(false).
 */
package com.bralanix.cunjisong.wxapi;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WeChatLoginSuccess;
import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cunjisong.R;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestLoginByWechat;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.UserService;
import com.bralanix.opensourcelibrary.util.WXUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录页面透明
 */
public class WXEntryActivity extends BaseSwipeBackActivity implements IWXAPIEventHandler {

    /**
     * Built in onCreate for the WeChat app id; it is used only to dispatch the launching intent.
     */
    private IWXAPI iwxapi;
    /**
     * Kept across calls so a second no-phone result can dismiss the previous dialog, and so the
     * button listeners can close the dialog they belong to.
     */
    private BaseAlertDialog baseAlertDialog;

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter; the network call and all UI handling live in this activity.
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Stays visible until onResp dismisses it. onDestroy dismisses it again in case the
        // activity closes first.
        ProgressDialogUtil.getInstance().showDialog(this);
        iwxapi = WXUtil.getIWXAPI(this, CJSBusinessConstant.WX_APP_ID);
        // Passes this activity as the handler, so the SDK delivers the parsed reply to onReq or
        // onResp.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        ProgressDialogUtil.dismissDialog();
        int stringId;
        // Maps the error code to a toast string resource. Only ERR_OK with type 1 leaves through
        // the return. Every other path, including ERR_OK of another type, falls to the toast and
        // finish below.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                stringId = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                stringId = R.string.errcode_unsupported;
                break;
            case BaseResp.ErrCode.ERR_OK:
                // 1 表示登录授权返回
                if (baseResp.getType() == 1) {
                    // 获取登陆的code
                    String wxLoginCode = ((SendAuth.Resp) baseResp).code;
                    // Returns without a toast or finish; the login observer finishes the activity
                    // once the server answers.
                    login(wxLoginCode);
                    return;
                } else {
                    stringId = R.string.errcode_success;
                    break;
                }
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                stringId = R.string.errcode_cancel;
                break;
            default:
                stringId = R.string.errcode_unknown;
                break;
        }

        // On these paths no WeChatLoginSuccess event is posted; only the login request posts it.
        ToastUtil.showText(this, stringId);
        finish();
    }

    /**
     * Sends the authorization code with the fixed WX_STATE to loginByWeChat. The request runs on
     * the io scheduler and results arrive on the main thread, so the observer can touch dialogs
     * and toasts directly.
     */
    private void login(String wxLoginCode) {
        // The dialog is shown again here because onResp dismissed it just before calling login.
        ProgressDialogUtil.getInstance().showDialog(this);
        RequestLoginByWechat requestLoginByWechat = new RequestLoginByWechat();
        requestLoginByWechat.setState(CJSBusinessConstant.WX_STATE);
        requestLoginByWechat.setCode(wxLoginCode);
        RetrofitFactory.getNoTokenBaseRetrofit()
                .create(UserService.class).loginByWeChat(requestLoginByWechat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<UserInfo>>(this) {
                    @Override
                    public void onNext(BaseResult<UserInfo> userInfoBaseResult) {
                        super.onNext(userInfoBaseResult);
                        ProgressDialogUtil.dismissDialog();
                        // Both a success flag and non-null data are needed. Otherwise the same
                        // failure toast, false event and finish as onError follow.
                        if (userInfoBaseResult.isSuccess() && userInfoBaseResult.getData() != null) {
                            // 通过微信登陆后hasPhone为0 表示没有绑定手机号码
                            UserInfo userInfo = userInfoBaseResult.getData();
                            if (0 == userInfo.getHasPhone()) {
                                // 存入userInfo
                                SharedPreferenceUtil.setUserInfo(WXEntryActivity.this, userInfo);
                                // 如果弹窗存在，先取消
                                if (baseAlertDialog != null)
                                    baseAlertDialog.dismiss();
                                // 弹框提示
                                baseAlertDialog = new BaseAlertDialog(WXEntryActivity.this);
                                // The activity is not finished on this path; it stays open behind
                                // the dialog until one of its buttons is pressed.
                                baseAlertDialog.show();
                                baseAlertDialog
                                        .setMessage("登录村急送平台需要绑定手机")
                                        .setMessageColor(Color.parseColor("#000000"))
                                        .setPositiveButton("前往绑定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                baseAlertDialog.dismiss();
                                                // Opens the login route in phone-binding mode. The
                                                // user info stored just above is what that screen
                                                // can read.
                                                ARouter.getInstance().build("/app/login")
                                                        .withBoolean("is_bind_phone", true)
                                                        .navigation();
                                                // 未登录成功关闭广播
                                                EventBus.getDefault().post(new WeChatLoginSuccess(false));
                                                finish();
                                            }
                                        })
                                        .setPositiveButtonColor(Color.parseColor("#BC4A36"))
                                        .setNegativeButton("放弃绑定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Declining to bind is treated as a failed login: an
                                                // error toast, a false event, then finish.
                                                baseAlertDialog.dismiss();
                                                ToastUtil.showError(WXEntryActivity.this, "登录账号失败");
                                                // 未登录成功关闭广播
                                                EventBus.getDefault().post(new WeChatLoginSuccess(false));
                                                finish();
                                            }
                                        });
                            } else {
                                // 该微信账户已绑定手机号码
                                // 查看是否已经存在用户信息
                                UserInfo existUserInfo = SharedPreferenceUtil.getUserInfo(WXEntryActivity.this);
                                // Merges rather than replaces. A stored user keeps every other
                                // field, takes hasPhone 1 plus the name, pic, token, unionId and
                                // userId from the server, and is written back.
                                if (existUserInfo != null) {
                                    existUserInfo.setHasPhone(1);
                                    existUserInfo.setName(userInfo.getName());
                                    existUserInfo.setPic(userInfo.getPic());
                                    existUserInfo.setToken(userInfo.getToken());
                                    existUserInfo.setUnionId(userInfo.getUnionId());
                                    existUserInfo.setUserId(userInfo.getUserId());
                                    SharedPreferenceUtil.setUserInfo(WXEntryActivity.this, existUserInfo);
                                } else {
                                    // 不存在userInfo 就重新设置
                                    SharedPreferenceUtil.setUserInfo(WXEntryActivity.this, userInfo);
                                }
                                // The token is also stored on its own, always taken from the
                                // server reply, whichever branch ran above.
                                SharedPreferenceUtil.setUserInfoToken(WXEntryActivity.this, userInfo.getToken());
                                // 设置别名
                                PushServiceFactory.getCloudPushService().addAlias(userInfo.getUserId(), new CommonCallback() {
                                    // Both alias callbacks are empty, so login carries on whether
                                    // or not registering the user id as the push alias succeeds.
                                    @Override
                                    public void onSuccess(String response) {
                                    }

                                    @Override
                                    public void onFailed(String errorCode, String errorMessage) {
                                    }
                                });
                                ToastUtil.showCorrect(WXEntryActivity.this.getApplicationContext(), "微信操作成功");
                                // 登录成功广播
                                EventBus.getDefault().post(new WeChatLoginSuccess(true));
                                finish();
                            }
                        } else {
                            ToastUtil.showError(WXEntryActivity.this, "微信登录村急送账号失败");
                            EventBus.getDefault().post(new WeChatLoginSuccess(false));
                            finish();
                        }
                    }

                    // A request error ends the same way as an unsuccessful result: an error toast,
                    // WeChatLoginSuccess(false), and finish.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showError(WXEntryActivity.this, "微信登录村急送账号失败");
                        EventBus.getDefault().post(new WeChatLoginSuccess(false));
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProgressDialogUtil.dismissDialog();
    }
}
