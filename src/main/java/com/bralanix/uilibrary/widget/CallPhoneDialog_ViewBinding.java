/*
 * Binds CallPhoneDialog's two text fields and routes clicks on the number row and the cancel view
 * to the dialog's handlers. The one-argument constructor searches the dialog window's decor view,
 * so the layout must be set before ButterKnife.bind. unbind clears the fields and both listeners
 * and can run only once.
 */
package com.bralanix.uilibrary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.uilibrary.R;

public class CallPhoneDialog_ViewBinding implements Unbinder {
  private CallPhoneDialog target;

  /**
   * Keeps the number row so unbind can remove its click listener.
   */
  private View view2131493044;

  /**
   * Keeps the cancel view for the same reason.
   */
  private View view2131492922;

  @UiThread
  public CallPhoneDialog_ViewBinding(CallPhoneDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallPhoneDialog_ViewBinding(final CallPhoneDialog target, View source) {
    this.target = target;

    View view;
    target.callWhoTv = Utils.findRequiredViewAsType(source, R.id.call_who_Tv, "field 'callWhoTv'", TextView.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    // Required: a layout without this id makes binding throw IllegalStateException.
    view = Utils.findRequiredView(source, R.id.phone_num_rl, "method 'onCallPhoneClick'");
    view2131493044 = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps starts at most one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onCancelClick'");
    view2131492922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPhoneDialog target = this.target;
    // A repeated unbind throws; the dialog prevents this by nulling its unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callWhoTv = null;
    target.phoneNumTv = null;

    // Both listeners are removed so neither view keeps a reference to the dialog after unbinding.
    view2131493044.setOnClickListener(null);
    view2131493044 = null;
    view2131492922.setOnClickListener(null);
    view2131492922 = null;
  }
}
