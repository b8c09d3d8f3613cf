/*
 * Connects PayConfirmActivity to its layout. The constructor fills the recyclerView, discountTv,
 * sumMoneyTv, checkTv and firstDiscountTv fields by id, then routes check_tv taps to onCheckClick
 * and back_iv taps to onBackClick. unbind undoes this once and throws if called again.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class PayConfirmActivity_ViewBinding implements Unbinder {
  private PayConfirmActivity target;

  private View view2131492930;

  private View view2131492956;

  @UiThread
  public PayConfirmActivity_ViewBinding(PayConfirmActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayConfirmActivity_ViewBinding(final PayConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or holds another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    target.sumMoneyTv = Utils.findRequiredViewAsType(source, R.id.sum_money_tv, "field 'sumMoneyTv'", TextView.class);
    // check_tv is both a field and a click target, so the view is found once, cast to TextView for
    // the field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.check_tv, "field 'checkTv' and method 'onCheckClick'");
    target.checkTv = Utils.castView(view, R.id.check_tv, "field 'checkTv'", TextView.class);
    view2131492956 = view;
    // The debouncing listener drops a tap that arrives while a previous one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick(p0);
      }
    });
    target.firstDiscountTv = Utils.findRequiredViewAsType(source, R.id.first_discount_tv, "field 'firstDiscountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    view2131492930 = view;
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
    PayConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.recyclerView = null;
    target.discountTv = null;
    target.sumMoneyTv = null;
    target.checkTv = null;
    target.firstDiscountTv = null;

    // Removing the listeners drops the views' reference to the activity.
    view2131492956.setOnClickListener(null);
    view2131492956 = null;
    view2131492930.setOnClickListener(null);
    view2131492930 = null;
  }
}
