/*
 * Fills ShopCartActivity's view fields from its layout and routes three clicks (select all, check
 * and back) to the activity's handlers. The constructor assigns each field by id with a type check
 * and keeps its own references to the clicked views. unbind nulls the activity's fields and
 * removes the listeners, and it may be called only once.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class ShopCartActivity_ViewBinding implements Unbinder {
  private ShopCartActivity target;

  /**
   * Views that carry listeners are held here, so unbind can remove their listeners even after the
   * activity's fields are cleared.
   */
  private View selectAllRlView;

  private View checkTvView;

  private View backIvView;

  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    // Once the constructor returns, each field is therefore non-null and correctly typed.
    target.shopCartRecyclerview = Utils.findRequiredViewAsType(source, R.id.shop_cart_recyclerview, "field 'shopCartRecyclerview'", RecyclerView.class);
    target.nearShopIv = Utils.findRequiredViewAsType(source, R.id.near_shop_iv, "field 'nearShopIv'", ImageView.class);
    target.nearShopRecyclerview = Utils.findRequiredViewAsType(source, R.id.near_shop_recyclerview, "field 'nearShopRecyclerview'", RecyclerView.class);
    // This view is both a field and a click source, so it is found once, then cast for the field
    // and kept as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.select_all_rl, "field 'selectAllRl' and method 'onSelectAllClick'");
    target.selectAllRl = Utils.castView(view, R.id.select_all_rl, "field 'selectAllRl'", RelativeLayout.class);
    selectAllRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick(p0);
      }
    });
    target.allSelectIv = Utils.findRequiredViewAsType(source, R.id.all_select_iv, "field 'allSelectIv'", ImageView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    target.desDeliveryMoneyTv = Utils.findRequiredViewAsType(source, R.id.des_delivery_money_tv, "field 'desDeliveryMoneyTv'", TextView.class);
    target.sumMoneyTv = Utils.findRequiredViewAsType(source, R.id.sum_money_tv, "field 'sumMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_tv, "field 'checkTv' and method 'onCheckClick'");
    target.checkTv = Utils.castView(view, R.id.check_tv, "field 'checkTv'", TextView.class);
    checkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.firstDiscountTv = Utils.findRequiredViewAsType(source, R.id.first_discount_tv, "field 'firstDiscountTv'", TextView.class);
    // The back button has only a click handler, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    backIvView = view;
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
    // The activity is copied to a local before the binding's reference is cleared, so its view
    // fields can still be nulled below.
    ShopCartActivity target = this.target;
    // Calling unbind twice throws instead of nulling fields on a binding that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopCartRecyclerview = null;
    target.nearShopIv = null;
    target.nearShopRecyclerview = null;
    target.selectAllRl = null;
    target.allSelectIv = null;
    target.discountTv = null;
    target.desDeliveryMoneyTv = null;
    target.sumMoneyTv = null;
    target.checkTv = null;
    target.scrollView = null;
    target.firstDiscountTv = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // activity.
    selectAllRlView.setOnClickListener(null);
    selectAllRlView = null;
    checkTvView.setOnClickListener(null);
    checkTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
