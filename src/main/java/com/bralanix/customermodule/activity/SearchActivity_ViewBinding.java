/*
 * Binds SearchActivity's views and its cancel click. The constructor looks up each view by id
 * under a root view, stores it in the activity's field and installs the click listener; unbind
 * reverses all of it. The two steps must run in that order, on the UI thread, and unbind may be
 * called at most once.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f0c01d4;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.searchTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.search_tag_flow_layout, "field 'searchTagFlowLayout'", TagFlowLayout.class);
    target.historySearchDesTv = Utils.findRequiredViewAsType(source, R.id.history_search_des_tv, "field 'historySearchDesTv'", TextView.class);
    target.oftenBuyDesTv = Utils.findRequiredViewAsType(source, R.id.often_buy_des_tv, "field 'oftenBuyDesTv'", TextView.class);
    target.oftenBuyRecyclerView = Utils.findRequiredViewAsType(source, R.id.often_buy_recyclerview, "field 'oftenBuyRecyclerView'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_tv, "method 'onCancelClick'");
    view7f0c01d4 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTagFlowLayout = null;
    target.historySearchDesTv = null;
    target.oftenBuyDesTv = null;
    target.oftenBuyRecyclerView = null;
    target.searchEditText = null;

    view7f0c01d4.setOnClickListener(null);
    view7f0c01d4 = null;
  }
}
