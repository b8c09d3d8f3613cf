/*
 * Connects LoginActivity's view fields and click handlers to the inflated layout, and undoes that
 * in unbind. The constructor looks up each view by id, assigns it to the activity's field and
 * attaches debounced listeners that forward clicks to the activity's methods. The three clickable
 * views are kept in fields here so that unbind can detach their listeners.
 */
package com.bralanix.cunjisong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.cunjisong.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131230964;

  private View view2131231049;

  private View view2131230791;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, lookups search the window's decor view, which covers the whole
    // content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or a view of another type, throws at once with the quoted field text in the
    // message.
    target.loginPhoneNumEd = Utils.findRequiredViewAsType(source, R.id.login_phone_num_ed, "field 'loginPhoneNumEd'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.get_verification_code_tv, "field 'getVerificationBtn' and method 'onGetVerificationCodeTvClick'");
    target.getVerificationBtn = Utils.castView(view, R.id.get_verification_code_tv, "field 'getVerificationBtn'", TextView.class);
    view2131230964 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a quick double
    // tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerificationCodeTvClick(p0);
      }
    });
    target.welcomeDesTv = Utils.findRequiredViewAsType(source, R.id.welcome_des_tv, "field 'welcomeDesTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onLoginBtClick'");
    target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", Button.class);
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtClick(p0);
      }
    });
    // back_iv has no field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneNumEd = null;
    target.verificationCodeEt = null;
    target.getVerificationBtn = null;
    target.welcomeDesTv = null;
    target.desTv = null;
    target.loginBt = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners capture.
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
  }
}
