/*
 * Connects SelectGaoDeMapActivity's map, text, search box and two list fields to views found by id
 * under a root view. It also wires the back and location views to the activity's onBackClick and
 * onLocationClick. Both click views are kept so that unbind can remove their listeners after
 * clearing the view fields and its own reference to the activity.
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

import com.amap.api.maps.MapView;
import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.SearchEditText;

public class SelectGaoDeMapActivity_ViewBinding implements Unbinder {
  private SelectGaoDeMapActivity target;

  private View view7f0c0042;

  private View view7f0c0137;

  @UiThread
  public SelectGaoDeMapActivity_ViewBinding(SelectGaoDeMapActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGaoDeMapActivity_ViewBinding(final SelectGaoDeMapActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.cityOrDistrictTv = Utils.findRequiredViewAsType(source, R.id.city_or_district_tv, "field 'cityOrDistrictTv'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", SearchEditText.class);
    target.mapListRecyclerview = Utils.findRequiredViewAsType(source, R.id.map_recyclerview, "field 'mapListRecyclerview'", RecyclerView.class);
    target.searchRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'searchRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    view7f0c0042 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'onLocationClick'");
    view7f0c0137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLocationClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGaoDeMapActivity target = this.target;
    // A second unbind call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.cityOrDistrictTv = null;
    target.searchEditText = null;
    target.mapListRecyclerview = null;
    target.searchRecyclerview = null;

    view7f0c0042.setOnClickListener(null);
    view7f0c0042 = null;
    view7f0c0137.setOnClickListener(null);
    view7f0c0137 = null;
  }
}
