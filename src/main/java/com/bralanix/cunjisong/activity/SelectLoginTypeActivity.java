/*
 * Entry screen for choosing WeChat or phone login, gated by two consent toggles, one for the user
 * agreement and one for the privacy policy. Both flags start false, each tap flips one flag and
 * swaps its icon, and either login button works only when both flags are set. WeChat results
 * arrive as WeChatLoginSuccess events and phone results as PhoneLoginSuccess events from
 * LoginActivity, so the activity registers with EventBus in onCreate and unregisters in onDestroy.
 * The back key is swallowed, so only the close icon or a successful login finishes the screen.
 */
package com.bralanix.cunjisong.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.ActivityManager;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.PhoneLoginSuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WeChatLoginSuccess;
import com.bralanix.cunjisong.R;
import com.bralanix.cunjisong.mvp.presenter.SelectLoginTypePresenter;
import com.bralanix.cunjisong.mvp.view.SelectLoginTypeView;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/select_login_type")
public class SelectLoginTypeActivity extends BaseSwipeBackActivity implements SelectLoginTypeView {

    @BindView(R.id.select_user_iv)
    ImageView selectUserIv;
    @BindView(R.id.select_privacy_iv)
    ImageView selectPrivacyIv;

    private SelectLoginTypePresenter selectLoginTypePresenter;
    /**
     * Both consent flags must be true before either login path proceeds.
     */
    private boolean isSelectUser = false;
    private boolean isSelectPrivacy = false;

    @Override
    public void initPresenter() {
        selectLoginTypePresenter = new SelectLoginTypePresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return selectLoginTypePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_login_type);
        // Views must be bound before any handler touches selectUserIv or selectPrivacyIv.
        unbinder = ButterKnife.bind(this);
        setSwipeBackEnable(false);
        EventBus.getDefault().register(this);
        // Removes every other tracked activity, so this screen is the only one left when login
        // starts.
        ActivityManager.getActivityManager().popAllActivityExceptOne(SelectLoginTypeActivity.class);
    }

    /**
     * 关闭
     */
    @OnClick(R.id.close_iv)
    public void onCloseClick(View view) {
        finish();
    }

    /**
     * 微信登录
     */
    @OnClick(R.id.login_weixin_tv)
    public void onLoginByWeixinClick(View view) {
        // The user agreement is checked before the privacy policy, so with neither box ticked only
        // the agreement message shows.
        if (!isSelectUser) {
            ToastUtil.showError(this, "请先阅读并同意《村急送用户协议》");
            return;
        }
        if (!isSelectPrivacy) {
            ToastUtil.showError(this, "请先阅读并同意《村急送隐私政策》");
            return;
        }
        // There is no navigation here; the outcome comes back through onWeChatLoginSuccess or
        // onLoginFailure.
        selectLoginTypePresenter.useWechatLogin();
    }

    /**
     * 手机号码登录
     */
    @OnClick(R.id.login_phone_tv)
    public void onLoginByPhoneClick(View view) {
        if (!isSelectUser) {
            ToastUtil.showError(this, "请先阅读并同意《村急送用户协议》");
            return;
        }
        if (!isSelectPrivacy) {
            ToastUtil.showError(this, "请先阅读并同意《村急送隐私政策》");
            return;
        }
        // 启动手机号码登录页面
        ARouter.getInstance().build("/app/login").navigation();
    }

    @OnClick(R.id.select_user_iv)
    public void onSelectUserIvClick(View view) {
        // Each tap inverts the flag and shows the matching icon, so the icon always mirrors the
        // flag.
        if (isSelectUser) {
            isSelectUser = false;
            selectUserIv.setImageResource(R.mipmap.unselect);
        } else {
            isSelectUser = true;
            selectUserIv.setImageResource(R.mipmap.select);
        }
    }

    @OnClick(R.id.select_privacy_iv)
    public void onSelectPrivacyIvClick(View view) {
        if (isSelectPrivacy) {
            isSelectPrivacy = false;
            selectPrivacyIv.setImageResource(R.mipmap.unselect);
        } else {
            isSelectPrivacy = true;
            selectPrivacyIv.setImageResource(R.mipmap.select);
        }
    }

    /**
     * 点击用户协议
     */
    @OnClick(R.id.user_agreement_tv)
    public void onUserAgreementClick(View view) {
        // Opens the shared web-view route with the page address and title passed as string extras.
        ARouter.getInstance().build("/ui/base_webview").withString("url", "http://api.takeout-host.example/buyer_agreement.html")
                .withString("title", "村急送用户协议")
                .navigation();
    }

    /**
     * 点击隐私政策
     */
    @OnClick(R.id.privacy_agreement_tv)
    public void onPrivacyAgreementClick(View view) {
        ARouter.getInstance().build("/ui/base_webview").withString("url", "http://api.takeout-host.example/buyer_privacy_agreement.html")
                .withString("title", "村急送隐私政策")
                .navigation();
    }

    @Override
    public void onLoginFailure(String des) {
        ToastUtil.showError(this, des);
        ProgressDialogUtil.dismissDialog();
    }

    /**
     * Delivered on the main thread so that it can dismiss the dialog and start navigation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(WeChatLoginSuccess loginSuccess) {
        ProgressDialogUtil.dismissDialog();
        // A null or unsuccessful event only dismisses the dialog and leaves the user here to try
        // again.
        if (loginSuccess != null && loginSuccess.isSuccess()) {
            ARouter.getInstance().build("/customer/main").navigation();
            // Clears every tracked activity except MainActivity before this one finishes.
            ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity.class);
            finish();
        }
    }

    /**
     * Posted by LoginActivity after a login or bind success; that activity handles the navigation,
     * so this handler only closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneLoginSuccess(PhoneLoginSuccess loginSuccess) {
        // 关闭自身
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁用返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the event, so the system never performs its default back
            // action.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
