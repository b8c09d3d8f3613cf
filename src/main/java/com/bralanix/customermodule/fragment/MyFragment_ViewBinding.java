/*
 * Wires MyFragment to its layout: it assigns four text and image views to the fragment's fields
 * and attaches click listeners that forward to the fragment's four handler methods. Each clickable
 * view is kept in a field of this class so unbind can detach its listener. The constructor must
 * run before the fragment uses its bound fields, and unbind may run only once.
 */
package com.bralanix.customermodule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View view7f0c0150;

  private View view7f0c0149;

  private View view7f0c0154;

  private View view7f0c01fe;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view found, and each result is copied into its own
    // field straight away.
    View view;
    target.buyNumTv = Utils.findRequiredViewAsType(source, R.id.buy_num_tv, "field 'buyNumTv'", TextView.class);
    target.saveMoneyNumTv = Utils.findRequiredViewAsType(source, R.id.save_money_num_tv, "field 'saveMoneyNumTv'", TextView.class);
    target.userIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'userIconIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_collection_rl, "method 'onMyCollectionClick'");
    // Kept so unbind can remove the listener later.
    view7f0c0150 = view;
    // DebouncingOnClickListener lets through a single click and drops rapid repeats, so a double
    // tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyCollectionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_add_rl, "method 'onMyAddClick'");
    view7f0c0149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyAddClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_history_rl, "method 'onMyHistoryClick'");
    view7f0c0154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyHistoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_iv, "method 'onSettingClick'");
    view7f0c01fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyNumTv = null;
    target.saveMoneyNumTv = null;
    target.userIconIv = null;
    target.userNameTv = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer reach the fragment through it.
    view7f0c0150.setOnClickListener(null);
    view7f0c0150 = null;
    view7f0c0149.setOnClickListener(null);
    view7f0c0149 = null;
    view7f0c0154.setOnClickListener(null);
    view7f0c0154 = null;
    view7f0c01fe.setOnClickListener(null);
    view7f0c01fe = null;
  }
}
