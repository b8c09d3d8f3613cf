/*
 * Connects PayActivity to its layout. The constructor looks up seven views by id into the
 * activity's fields and hooks back_iv and confirm_tv to onBackClick and onPayConfirmClick. unbind
 * clears all of it and may run only once, since a second call throws.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View view2131492930;

  private View view2131492990;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or holds another view type, so the layout must
    // contain all of these views.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.sumMoneyTv = Utils.findRequiredViewAsType(source, R.id.sum_money_tv, "field 'sumMoneyTv'", TextView.class);
    target.previousPriceTv = Utils.findRequiredViewAsType(source, R.id.previous_price_tv, "field 'previousPriceTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.payTypeIconTv = Utils.findRequiredViewAsType(source, R.id.pay_type_icon_iv, "field 'payTypeIconTv'", ImageView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.firstDiscountTv = Utils.findRequiredViewAsType(source, R.id.first_discount_tv, "field 'firstDiscountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    view2131492930 = view;
    // A debouncing listener drops a tap that arrives while a previous one is still pending, so a
    // quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onPayConfirmClick'");
    view2131492990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayConfirmClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    // These fields are null from here on, which is why PayActivity's clock checks timeTv before
    // writing.
    target.timeTv = null;
    target.sumMoneyTv = null;
    target.previousPriceTv = null;
    target.shopNameTv = null;
    target.payTypeIconTv = null;
    target.payTypeTv = null;
    target.firstDiscountTv = null;

    // Removing the listeners drops the views' reference to the activity.
    view2131492930.setOnClickListener(null);
    view2131492930 = null;
    view2131492990.setOnClickListener(null);
    view2131492990 = null;
  }
}
