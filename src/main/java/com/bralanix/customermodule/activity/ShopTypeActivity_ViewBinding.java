/*
 * Binds ShopTypeActivity's title, search field, refresh layout and list to its fields, and wires
 * the back, cart and search clicks to its handlers. unbind, allowed once, nulls those four fields
 * and detaches the three listeners.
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
import com.bralanix.uilibrary.widget.SearchEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShopTypeActivity_ViewBinding implements Unbinder {
  private ShopTypeActivity target;

  private View backIvView;

  private View cartIvView;

  /**
   * Kept only so that unbind can remove the search area's listener, since no activity field refers
   * to this view.
   */
  private View searchClickFlView;

  @UiThread
  public ShopTypeActivity_ViewBinding(ShopTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTypeActivity_ViewBinding(final ShopTypeActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if an id is missing or its view is of a different class. A layout change
    // that drops or retypes any of these views therefore fails when the screen binds.
    target.shopTypeNameTv = Utils.findRequiredViewAsType(source, R.id.shop_type_name_tv, "field 'shopTypeNameTv'", TextView.class);
    target.shopSearchEditText = Utils.findRequiredViewAsType(source, R.id.shop_type_SE, "field 'shopSearchEditText'", SearchEditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.new_refresh_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_type_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The three click-only views are found without a cast, since only their listeners matter.
    view = Utils.findRequiredView(source, R.id.shop_type_back_iv, "method 'onBackClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_type_cart_iv, "method 'onCartClick'");
    cartIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_click_fl, "method 'onSearchClick'");
    searchClickFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled after the binding's own reference is cleared.
    // Clearing that reference is what makes a second call throw.
    ShopTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopTypeNameTv = null;
    target.shopSearchEditText = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    cartIvView.setOnClickListener(null);
    cartIvView = null;
    searchClickFlView.setOnClickListener(null);
    searchClickFlView = null;
  }
}
