/*
 * Wires a CallPhoneListDialog to its views: the constructor finds the role text and the list in
 * the dialog's view tree and hooks the cancel view's click to onCancelClick; unbind later clears
 * those fields and the listener, and may run only once.
 */
package com.bralanix.uilibrary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.uilibrary.R;

/**
 * Binding for CallPhoneListDialog: the role text, the list of shops and the cancel click.
 */
public class CallPhoneListDialog_ViewBinding implements Unbinder {
  private CallPhoneListDialog target;

  /**
   * Kept only so unbind can take the listener off the cancel view.
   */
  private View view2131492922;

  @UiThread
  public CallPhoneListDialog_ViewBinding(CallPhoneListDialog target) {
    // A dialog's views live under its window's decor view, so the search starts there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallPhoneListDialog_ViewBinding(final CallPhoneListDialog target, View source) {
    this.target = target;

    View view;
    target.callWhoTv = Utils.findRequiredViewAsType(source, R.id.call_who_Tv, "field 'callWhoTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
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
    CallPhoneListDialog target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callWhoTv = null;
    target.recyclerView = null;

    view2131492922.setOnClickListener(null);
    view2131492922 = null;
  }
}
