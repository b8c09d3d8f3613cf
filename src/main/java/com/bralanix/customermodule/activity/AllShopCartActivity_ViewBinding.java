/*
 * Connects an AllShopCartActivity to its cart layout. The constructor looks up two recycler views,
 * three text views and two bottom bars into the activity's fields. It puts debounced click
 * listeners on five views: check, edit, select-all-delete, back and delete, each forwarding to the
 * matching handler. The clickable views are kept here so that unbind can remove their listeners.
 * unbind nulls the target's ten view fields and works only once.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class AllShopCartActivity_ViewBinding implements Unbinder {
  private AllShopCartActivity target;

  private View view2131492956;

  private View view2131493077;

  private View view2131493355;

  private View view2131492930;

  private View view2131493022;

  @UiThread
  public AllShopCartActivity_ViewBinding(AllShopCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllShopCartActivity_ViewBinding(final AllShopCartActivity target, View source) {
    this.target = target;

    View view;
    // can_buy_recyclerview and cant_buy_recyclerview go into separate fields, canBuyRecyclerview
    // and notBuyRecyclerview; the field names do not repeat the ids word for word.
    target.canBuyRecyclerview = Utils.findRequiredViewAsType(source, R.id.can_buy_recyclerview, "field 'canBuyRecyclerview'", RecyclerView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
    target.notBuyRecyclerview = Utils.findRequiredViewAsType(source, R.id.cant_buy_recyclerview, "field 'notBuyRecyclerview'", RecyclerView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    target.sumMoneyTv = Utils.findRequiredViewAsType(source, R.id.sum_money_tv, "field 'sumMoneyTv'", TextView.class);
    // check_tv, edit_tv and select_all_delete_iv are found once and then cast. The same view
    // object fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.check_tv, "field 'checkTv' and method 'onCheckClick'");
    target.checkTv = Utils.castView(view, R.id.check_tv, "field 'checkTv'", TextView.class);
    view2131492956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onEditClick'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
    view2131493077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
    // The two bottom bars, edit_bottom_rl and pay_bottom_rl, are plain fields with no click
    // handling here.
    target.editBottomRl = Utils.findRequiredViewAsType(source, R.id.edit_bottom_rl, "field 'editBottomRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all_delete_iv, "field 'selectAllDeleteIv' and method 'onSelectAllDeleteClick'");
    // This view is cast to ImageView, unlike the other clickable views, which are TextViews; a
    // different view type under this id throws.
    target.selectAllDeleteIv = Utils.castView(view, R.id.select_all_delete_iv, "field 'selectAllDeleteIv'", ImageView.class);
    view2131493355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllDeleteClick(p0);
      }
    });
    target.payBottomRl = Utils.findRequiredViewAsType(source, R.id.pay_bottom_rl, "field 'payBottomRl'", RelativeLayout.class);
    // back_iv and delete_tv only trigger handlers; the activity has no field for either, so they
    // are reachable only through this binding.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    view2131492930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "method 'onDeleteClick'");
    view2131493022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllShopCartActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields set in the constructor are reset here; a field bound above but left out here
    // would keep its view after unbind.
    target.canBuyRecyclerview = null;
    target.desTv = null;
    target.notBuyRecyclerview = null;
    target.discountTv = null;
    target.sumMoneyTv = null;
    target.checkTv = null;
    target.editTv = null;
    target.editBottomRl = null;
    target.selectAllDeleteIv = null;
    target.payBottomRl = null;

    // The five listeners are removed in the order they were attached, and each stored view is then
    // dropped.
    view2131492956.setOnClickListener(null);
    view2131492956 = null;
    view2131493077.setOnClickListener(null);
    view2131493077 = null;
    view2131493355.setOnClickListener(null);
    view2131493355 = null;
    view2131492930.setOnClickListener(null);
    view2131492930 = null;
    view2131493022.setOnClickListener(null);
    view2131493022 = null;
  }
}
