/*
 * Connects the six clickable rows of the settings layout to SettingActivity's click handlers, and
 * later disconnects them. The constructors look each view up by id, keep a reference to it and
 * install a debouncing listener that forwards the click to the matching handler. unbind reverses
 * this and can run only once per binding.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks a binding that has already been released.
   */
  private SettingActivity target;

  private View backIvView;

  private View aboutCjsView;

  private View userAgreementView;

  private View privacyAgreementView;

  private View suggestionAndFeedbackView;

  private View logoutView;

  /**
   * Binds against the window's decor view, so every id in the content layout is reachable.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in its message, when the id is missing. A
    // layout without any of these rows therefore fails at bind time instead of on a click.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    backIvView = view;
    // DebouncingOnClickListener drops further clicks that arrive before its reset runs on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_cjs_rl, "method 'onAboutCJSClick'");
    aboutCjsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutCJSClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_rl, "method 'onUserAgreementClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreementClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_agreement_rl, "method 'onPrivacyAgreementClick'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyAgreementClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestion_and_feedback_rl, "method 'onSuggestionAndFeedBackClick'");
    suggestionAndFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuggestionAndFeedBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_rl, "method 'onLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and nulling
    // the field drops the view itself.
    backIvView.setOnClickListener(null);
    backIvView = null;
    aboutCjsView.setOnClickListener(null);
    aboutCjsView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    suggestionAndFeedbackView.setOnClickListener(null);
    suggestionAndFeedbackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
