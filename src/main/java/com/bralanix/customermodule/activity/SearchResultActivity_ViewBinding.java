/*
 * Finds SearchResultActivity's result list, search box, refresh layout and empty-state text by id
 * and writes them into its fields, and makes the cancel text call onCancelClick. unbind, valid
 * once, sets those four fields to null and removes the listener.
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

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View view7f0c01e2;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Passing the decor view lets the two-argument constructor serve both the activity and any
    // explicit root view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws here with the quoted field name, before the
    // later fields are set.
    target.searchResultRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_result_recyclerview, "field 'searchResultRecyclerview'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_result_edit_text, "field 'searchEditText'", SearchEditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The empty-state text is the layout's bg_des_tv (the activity's annotation names a string).
    target.bgTv = Utils.findRequiredViewAsType(source, R.id.bg_des_tv, "field 'bgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_result_cancel_tv, "method 'onCancelClick'");
    view7f0c01e2 = view;
    // p0 is the tapped view, passed unchanged to the activity.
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
    SearchResultActivity target = this.target;
    // Reading target into a local first lets the guard detect a repeated unbind and still clear
    // the fields on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultRecyclerview = null;
    target.searchEditText = null;
    target.smartRefreshLayout = null;
    target.bgTv = null;

    view7f0c01e2.setOnClickListener(null);
    view7f0c01e2 = null;
  }
}
