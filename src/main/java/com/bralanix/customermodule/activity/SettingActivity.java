/*
 * Shows the settings screen at the /customer/setting route. Each row opens another routed screen,
 * except logout, which first asks for confirmation in a dialog. Clicks reach these handlers
 * through the ButterKnife binding that onCreate creates after the layout is set. Confirming logout
 * removes the push alias for the stored user id, clears the saved user data, opens the login-type
 * screen, posts a LogoutEVB on the default EventBus and closes this screen.
 */
package com.bralanix.customermodule.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LogoutEVB;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/customer/setting")
public class SettingActivity extends BaseSwipeBackActivity {

    /**
     * The logout confirmation dialog currently shown, if any. It is kept so that a new tap can
     * dismiss the old dialog before building another.
     */
    private BaseAlertDialog baseAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, because the binding looks up the row views in
        // the inflated layout. The returned Unbinder is stored in the inherited field.
        unbinder = ButterKnife.bind(this);
    }

    /**
     * This screen has no presenter, so this returns null and initPresenter does nothing.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick(R.id.back_iv)
    public void onBackClick(View view) {
        this.finish();
    }

    @OnClick(R.id.about_cjs_rl)
    public void onAboutCJSClick(View view) {
        ARouter.getInstance().build("/customer/about").navigation();
    }

    @OnClick(R.id.user_agreement_rl)
    public void onUserAgreementClick(View view){
        // The shared web view screen takes the page address and the title as string extras. The
        // privacy row below uses the same route with its own page and title.
        ARouter.getInstance().build("/ui/base_webview")
                .withString("url", "http://api.shop.example/buyer_agreement.html")
                .withString("title", "示例商城用户协议").navigation();
    }

    @OnClick(R.id.privacy_agreement_rl)
    public void onPrivacyAgreementClick(View view){
        ARouter.getInstance().build("/ui/base_webview")
                .withString("url", "http://api.shop.example/buyer_privacy_agreement.html")
                .withString("title", "示例商城隐私政策").navigation();
    }

    @OnClick(R.id.suggestion_and_feedback_rl)
    public void onSuggestionAndFeedBackClick(View view){
        ARouter.getInstance().build("/customer/suggestion_and_feedback").navigation();
    }

    @OnClick(R.id.logout_rl)
    public void onLogoutClick(View view) {
        // Dismissing any previous dialog first keeps repeated logout taps from leaving stacked
        // dialogs on screen.
        if (baseAlertDialog != null) {
            baseAlertDialog.dismiss();
        }
        baseAlertDialog = new BaseAlertDialog(SettingActivity.this);
        baseAlertDialog.show();
        baseAlertDialog.setMessage("确定要退出登录吗?").setMessageColor(Color.parseColor("#000000"))
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseAlertDialog.dismiss();
                        //解除阿里云推送的用户别名绑定
                        PushServiceFactory.getCloudPushService().removeAlias(SharedPreferenceUtil.getUserInfo(SettingActivity.this).getUserId(), new CommonCallback() {
                            @Override
                            public void onSuccess(String response) {

                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {

                            }
                        });
                        // Clearing runs right away rather than inside onSuccess, so logout goes
                        // ahead whether or not the alias removal succeeds.
                        SharedPreferenceUtil.clearUserData(SettingActivity.this);
                        ARouter.getInstance().build("/app/select_login_type").navigation();
                        EventBus.getDefault().post(new LogoutEVB());
                        finish();
                    }
                }).setPositiveButtonColor(Color.parseColor("#BC4A36"))
                .setNegativeButton("取消", null)
                .setNegativeButtonColor(Color.parseColor("#545454"));
    }
}
