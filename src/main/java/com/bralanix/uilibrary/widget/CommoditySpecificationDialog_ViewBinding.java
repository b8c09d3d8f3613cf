/*
 * Binds CommoditySpecificationDialog's annotated fields to views under a root view and routes taps
 * on four views to the dialog's add-to-cart, add, reduce and close handlers. The add-to-cart view
 * is both a field and a click target; the other three click targets are kept only in this class.
 * The one-argument constructor searches the dialog window's decor view, so the content must be set
 * before ButterKnife.bind. unbind nulls the seven fields, removes the four listeners, and throws
 * if called a second time.
 */
package com.bralanix.uilibrary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.uilibrary.R;

public class CommoditySpecificationDialog_ViewBinding implements Unbinder {
  private CommoditySpecificationDialog target;

  /**
   * Holds the add-to-cart view for listener removal in unbind, separately from the dialog's field,
   * which unbind nulls first.
   */
  private View view2131492900;

  /**
   * Holds the add view; the dialog has no field for it.
   */
  private View view2131492898;

  /**
   * Holds the reduce view; the dialog has no field for it.
   */
  private View view2131493059;

  /**
   * Holds the close view; the dialog has no field for it.
   */
  private View view2131492927;

  @UiThread
  public CommoditySpecificationDialog_ViewBinding(CommoditySpecificationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommoditySpecificationDialog_ViewBinding(final CommoditySpecificationDialog target, View source) {
    this.target = target;

    View view;
    target.commodityNameTv = Utils.findRequiredViewAsType(source, R.id.commodity_name_tv, "field 'commodityNameTv'", TextView.class);
    target.sumMoneyTv = Utils.findRequiredViewAsType(source, R.id.sum_money_tv, "field 'sumMoneyTv'", TextView.class);
    target.buyNumRl = Utils.findRequiredViewAsType(source, R.id.buy_num_rl, "field 'buyNumRl'", RelativeLayout.class);
    target.buyNumTv = Utils.findRequiredViewAsType(source, R.id.buy_num_tv, "field 'buyNumTv'", TextView.class);
    // The view is looked up once and then cast, so the same instance becomes both the field and
    // the click target; castView throws IllegalStateException if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.add_to_cart_tv, "field 'addToCartTv' and method 'onAddToCartClick'");
    target.addToCartTv = Utils.castView(view, R.id.add_to_cart_tv, "field 'addToCartTv'", TextView.class);
    view2131492900 = view;
    // The debouncing listener ignores rapid repeated taps, so one burst adds to the cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartClick(p0);
      }
    });
    target.selectSpeDesTv = Utils.findRequiredViewAsType(source, R.id.select_des_tv, "field 'selectSpeDesTv'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.spec_list_ll, "field 'linearLayout'", LinearLayout.class);
    // The add and reduce buttons receive no field, only a click route; each of their taps goes
    // through the dialog's handler.
    view = Utils.findRequiredView(source, R.id.add_commodity_iv, "method 'onAddCommoditySpeClick'");
    view2131492898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCommoditySpeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reduce_commodity_iv, "method 'onReduceCommoditySpeClick'");
    view2131493059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReduceCommoditySpeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseClick'");
    view2131492927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommoditySpecificationDialog target = this.target;
    // Clearing target first makes any later unbind fail here instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityNameTv = null;
    target.sumMoneyTv = null;
    target.buyNumRl = null;
    target.buyNumTv = null;
    target.addToCartTv = null;
    target.selectSpeDesTv = null;
    target.linearLayout = null;

    // The listeners are removed in the order they were set, which lets go of each view's reference
    // to the dialog.
    view2131492900.setOnClickListener(null);
    view2131492900 = null;
    view2131492898.setOnClickListener(null);
    view2131492898 = null;
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
    view2131492927.setOnClickListener(null);
    view2131492927 = null;
  }
}
