/*
 * Binds HomeLocationActivity's six view fields and four click handlers to views in its layout, and
 * undoes both on unbind. Each clickable view is kept in a field only so unbind can remove its
 * listener. Clicks pass through DebouncingOnClickListener, which filters rapid repeat clicks,
 * before reaching the activity's handler methods.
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

public class HomeLocationActivity_ViewBinding implements Unbinder {
  private HomeLocationActivity target;

  private View backIvView;

  private View addAddressTvView;

  private View selectCityRlView;

  private View reLocationRlView;

  @UiThread
  public HomeLocationActivity_ViewBinding(HomeLocationActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeLocationActivity_ViewBinding(final HomeLocationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_or_district_tv, "field 'cityTv'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", SearchEditText.class);
    target.currentAddressTv = Utils.findRequiredViewAsType(source, R.id.current_address_tv, "field 'currentAddressTv'", TextView.class);
    target.myAddressRecyclerview = Utils.findRequiredViewAsType(source, R.id.my_address_recyclerview, "field 'myAddressRecyclerview'", RecyclerView.class);
    target.nearAddressRecyclerview = Utils.findRequiredViewAsType(source, R.id.near_address_recyclerview, "field 'nearAddressRecyclerview'", RecyclerView.class);
    target.searchRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'searchRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    backIvView = view;
    // Each listener only forwards the click to the matching activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address_tv, "method 'onAddAddressClick'");
    addAddressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddAddressClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_city_rl, "method 'onSelectCityClick'");
    selectCityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectCityClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_location_rl, "method 'onReLocationClick'");
    reLocationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReLocationClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLocationActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; reading them afterwards
    // gives null.
    target.cityTv = null;
    target.searchEditText = null;
    target.currentAddressTv = null;
    target.myAddressRecyclerview = null;
    target.nearAddressRecyclerview = null;
    target.searchRecyclerview = null;

    // Listeners are removed so the views no longer hold this binding and, through it, the
    // activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    addAddressTvView.setOnClickListener(null);
    addAddressTvView = null;
    selectCityRlView.setOnClickListener(null);
    selectCityRlView = null;
    reLocationRlView.setOnClickListener(null);
    reLocationRlView = null;
  }
}
