/*
 * Wires SelectLoginTypeActivity's two toggle icons and seven click targets to the layout, and
 * clears them again in unbind. The constructor finds each view by id, stores the two icons in the
 * activity's fields and gives all seven views debounced listeners that call the matching activity
 * method. Each clicked view is also kept in a field here so that unbind can remove its listener. A
 * lookup fails at once if a required view is missing or has the wrong type.
 */
package com.bralanix.cunjisong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.cunjisong.R;

public class SelectLoginTypeActivity_ViewBinding implements Unbinder {
  private SelectLoginTypeActivity target;

  private View view2131231251;

  private View view2131231248;

  private View view2131230830;

  private View view2131231052;

  private View view2131231051;

  private View view2131231407;

  private View view2131231170;

  @UiThread
  public SelectLoginTypeActivity_ViewBinding(SelectLoginTypeActivity target) {
    // Uses the window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLoginTypeActivity_ViewBinding(final SelectLoginTypeActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup both fills the selectUserIv field and receives a listener; the privacy icon
    // below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.select_user_iv, "field 'selectUserIv' and method 'onSelectUserIvClick'");
    target.selectUserIv = Utils.castView(view, R.id.select_user_iv, "field 'selectUserIv'", ImageView.class);
    view2131231251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectUserIvClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_privacy_iv, "field 'selectPrivacyIv' and method 'onSelectPrivacyIvClick'");
    target.selectPrivacyIv = Utils.castView(view, R.id.select_privacy_iv, "field 'selectPrivacyIv'", ImageView.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPrivacyIvClick(p0);
      }
    });
    // The remaining five views are click-only: the activity holds no field for them, and only this
    // class keeps a reference.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseClick'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin_tv, "method 'onLoginByWeixinClick'");
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginByWeixinClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone_tv, "method 'onLoginByPhoneClick'");
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginByPhoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onUserAgreementClick'");
    view2131231407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreementClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_agreement_tv, "method 'onPrivacyAgreementClick'");
    view2131231170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyAgreementClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLoginTypeActivity target = this.target;
    // Throws on a repeated unbind; because the target is set to null right after, a second call
    // always reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these two view fields exist on the activity, so only they are reset.
    target.selectUserIv = null;
    target.selectPrivacyIv = null;

    // Each of the seven listeners is removed and its view reference dropped, releasing the
    // anonymous listeners that capture the activity.
    view2131231251.setOnClickListener(null);
    view2131231251 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131231407.setOnClickListener(null);
    view2131231407 = null;
    view2131231170.setOnClickListener(null);
    view2131231170 = null;
  }
}
