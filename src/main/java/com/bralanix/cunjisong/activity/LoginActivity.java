/*
 * Phone-number screen that serves two flows, chosen by the is_bind_phone intent extra: logging in
 * with an SMS verification code, or binding a phone number. The click handlers check the input and
 * pass the number and code to LoginPresenter, which answers through the LoginView callbacks below.
 * Success in either flow posts PhoneLoginSuccess, opens the customer main route, clears every
 * other tracked activity except MainActivity and then finishes this one.
 */
package com.bralanix.cunjisong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.ActivityManager;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.PhoneLoginSuccess;
import com.bralanix.cunjisong.R;
import com.bralanix.cunjisong.mvp.presenter.LoginPresenter;
import com.bralanix.cunjisong.mvp.view.LoginView;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through ARouter by this path; SelectLoginTypeActivity opens it with no extras, which
 * selects the login flow.
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseSwipeBackActivity implements LoginView {

    /**
     * Intent extra key; when it is true the screen relabels itself and sends both actions to the
     * bind calls.
     */
    public static final String IS_BIND_PHONE = "is_bind_phone";

    @BindView(R.id.login_phone_num_ed)
    EditText loginPhoneNumEd;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.get_verification_code_tv)
    TextView getVerificationBtn;
    @BindView(R.id.welcome_des_tv)
    TextView welcomeDesTv;
    @BindView(R.id.des_tv)
    TextView desTv;
    @BindView(R.id.login_bt)
    Button loginBt;

    private LoginPresenter loginPresenter;
    /**
     * Read once in onCreate and never changed afterwards, so it fixes which presenter call every
     * later click makes.
     */
    private boolean isBindPhone = false;

    @Override
    public void initPresenter() {
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return loginPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 禁用左滑
        setSwipeBackEnable(false);

        unbinder = ButterKnife.bind(this);
        // A missing extra defaults to false, which keeps the login texts from the layout.
        isBindPhone = getIntent().getBooleanExtra(IS_BIND_PHONE, false);
        if (isBindPhone) {
            welcomeDesTv.setText("绑定手机");
            loginPhoneNumEd.setHint("输入需要绑定的手机号");
            desTv.setText("绑定手机，尽享村急送外卖服务");
            loginBt.setText("绑定");
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.back_iv)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 点击获取验证码
     */
    @OnClick(R.id.get_verification_code_tv)
    public void onGetVerificationCodeTvClick(View view) {
        // Validation is by length alone: an 11-character entry passes, while a 10-character entry
        // gets the error toast.
        if (loginPhoneNumEd.getText().length() == 0) {
            ToastUtil.showError(this, "请先填写手机号");
            return;
        }
        if (loginPhoneNumEd.getText().length() != 11) {
            ToastUtil.showError(this, "请填写正确的11位手机号码");
            return;
        }
        // 禁用获取验证码按钮
        getVerificationBtn.setClickable(false);
        if (isBindPhone) {
            loginPresenter.bindVerificationCode(loginPhoneNumEd.getText().toString());
        } else {
            loginPresenter.getLoginVerificationCode(loginPhoneNumEd.getText().toString());
        }
    }

    /**
     * 点击登录
     */
    @OnClick(R.id.login_bt)
    public void onLoginBtClick(View view) {
        if (loginPhoneNumEd.getText().length() == 0) {
            ToastUtil.showError(this, "手机号码不能为空");
            return;
        }
        if (loginPhoneNumEd.getText().length() != 11) {
            ToastUtil.showError(this, "请填写正确的11位手机号码");
            return;
        }
        if (verificationCodeEt.getText().length() == 0) {
            ToastUtil.showError(this, "验证码不能为空");
            return;
        }
        // The dialog is dismissed in each of the four login and bind result callbacks.
        ProgressDialogUtil.getInstance().showDialog(this);
        if (isBindPhone) {
            loginPresenter.bindPhone(loginPhoneNumEd.getText().toString(),
                    verificationCodeEt.getText().toString());
        } else {
            loginPresenter.usePhoneLogin(loginPhoneNumEd.getText().toString(),
                    verificationCodeEt.getText().toString());
        }
    }

    @Override
    public void onLoginSuccess() {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showCorrect(this, "登录成功");
        // SelectLoginTypeActivity subscribes to this event and finishes itself, so the chooser
        // screen closes as well.
        EventBus.getDefault().post(new PhoneLoginSuccess());
        ARouter.getInstance().build("/customer/main").navigation();
        // Clears every tracked activity except MainActivity; finish() below then closes this
        // screen too.
        ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity.class);
        finish();
    }

    @Override
    public void onLoginFailure(String des) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(this, des);
    }

    @Override
    public void onGetVerifyCodeSuccess(String code) {
        getVerificationBtn.setClickable(true);
        ToastUtil.showCorrect(this, "获取验证码成功");
        // When the presenter passes a non-empty code, it is filled in for the user; an empty code
        // leaves the field as typed.
        if (StringUtil.isNotEmpty(code)) {
            verificationCodeEt.setText(code);
        }
    }

    @Override
    public void onGetVerifyCodeFailure(String des) {
        // The button is enabled again on failure as well, so the user can request another code.
        getVerificationBtn.setClickable(true);
        ToastUtil.showError(this, des);
    }

    @Override
    public void onBindVerifyCodeSuccess(String code) {
        getVerificationBtn.setClickable(true);
        ToastUtil.showCorrect(this, "获取验证码成功");
        if (StringUtil.isNotEmpty(code)) {
            verificationCodeEt.setText(code);
        }
    }

    @Override
    public void onBindVerifyCodeFailure(String des) {
        getVerificationBtn.setClickable(true);
        ToastUtil.showError(this, des);
    }

    /**
     * A bind success ends the same way as a login success, including the PhoneLoginSuccess event.
     */
    @Override
    public void onBindSuccess() {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showCorrect(this, "绑定成功");
        EventBus.getDefault().post(new PhoneLoginSuccess());
        ARouter.getInstance().build("/customer/main").navigation();
        ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity.class);
        finish();
    }

    @Override
    public void onBindFailure(String des) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(this, des);
    }
}
