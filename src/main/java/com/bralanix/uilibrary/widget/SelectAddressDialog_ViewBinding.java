/*
 * Binds a SelectAddressDialog's two RecyclerViews and header text into its fields, and routes the
 * close icon and the add-address row to onCloseClick and onAddAddressClick. unbind clears the
 * fields and both listeners.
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

public class SelectAddressDialog_ViewBinding implements Unbinder {
  private SelectAddressDialog target;

  private View closeClickView;
  private View addAddressClickView;

  @UiThread
  public SelectAddressDialog_ViewBinding(SelectAddressDialog target) {
    // Uses the window's decor view, so binding has to follow setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressDialog_ViewBinding(final SelectAddressDialog target, View source) {
    this.target = target;

    target.canSelectRecyclerview = Utils.findRequiredViewAsType(source, R.id.can_select_recyclerview, "field 'canSelectRecyclerview'", RecyclerView.class);
    target.noteSelectRecyclerview = Utils.findRequiredViewAsType(source, R.id.not_select_recyclerview, "field 'noteSelectRecyclerview'", RecyclerView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    View view;
    // Close and add-address are click targets only, not fields. Their views are kept so that
    // unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseClick'");
    closeClickView = view;
    // A second click that arrives before the listener re-enables itself on the main thread is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address_rl, "method 'onAddAddressClick'");
    addAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressDialog target = this.target;
    // Unbinding twice throws, so the dialog sets its unbinder to null after each unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canSelectRecyclerview = null;
    target.noteSelectRecyclerview = null;
    target.des = null;

    closeClickView.setOnClickListener(null);
    closeClickView = null;
    addAddressClickView.setOnClickListener(null);
    addAddressClickView = null;
  }
}
