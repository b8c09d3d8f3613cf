/*
 * Links MainActivity's view fields and tab click methods to the views under a root view. The
 * one-argument constructor uses the window's decor view as that root. Each field is filled by id
 * with a required, type-checked lookup, and each of the three tab containers gets a listener that
 * calls the matching activity method. unbind clears the fields and listeners and can succeed only
 * once.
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
import com.bralanix.uilibrary.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MainActivity target;

  /**
   * The three clicked views are kept so unbind can remove their listeners later.
   */
  private View view2131493110;

  private View view2131493234;

  private View view2131493197;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup carries a description of its field or method, which appears in the failure
    // message when an id is missing or has another type.
    target.containerViewPage = Utils.findRequiredViewAsType(source, R.id.container_view_page, "field 'containerViewPage'", NoScrollViewPager.class);
    target.homePageIv = Utils.findRequiredViewAsType(source, R.id.home_page_iv, "field 'homePageIv'", ImageView.class);
    target.homePageDesTv = Utils.findRequiredViewAsType(source, R.id.home_page_des_tv, "field 'homePageDesTv'", TextView.class);
    target.orderIv = Utils.findRequiredViewAsType(source, R.id.order_iv, "field 'orderIv'", ImageView.class);
    target.orderDesTv = Utils.findRequiredViewAsType(source, R.id.order_des_tv, "field 'orderDesTv'", TextView.class);
    target.myIv = Utils.findRequiredViewAsType(source, R.id.my_iv, "field 'myIv'", ImageView.class);
    target.myDesTv = Utils.findRequiredViewAsType(source, R.id.my_des_tv, "field 'myDesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_page_button_rl, "method 'onHomePageClick'");
    view2131493110 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHomePageClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_button_rl, "method 'onOrderClick'");
    view2131493234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOrderClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_button_rl, "method 'onMyClick'");
    view2131493197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerViewPage = null;
    target.homePageIv = null;
    target.homePageDesTv = null;
    target.orderIv = null;
    target.orderDesTv = null;
    target.myIv = null;
    target.myDesTv = null;

    // Removing the listeners stops the views from keeping references to the activity.
    view2131493110.setOnClickListener(null);
    view2131493110 = null;
    view2131493234.setOnClickListener(null);
    view2131493234 = null;
    view2131493197.setOnClickListener(null);
    view2131493197 = null;
  }
}
