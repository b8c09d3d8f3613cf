/*
 * Binds SearchCommodityInShopActivity's search box and result list, and sends taps on the back
 * icon to onBackClick. unbind clears those fields and the listener so the views stop referring to
 * the activity.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.SearchEditText;

public class SearchCommodityInShopActivity_ViewBinding implements Unbinder {
  private SearchCommodityInShopActivity target;

  private View view7f0c0042;

  @UiThread
  public SearchCommodityInShopActivity_ViewBinding(SearchCommodityInShopActivity target) {
    // The decor view covers the whole window, so the lookups succeed only after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCommodityInShopActivity_ViewBinding(final SearchCommodityInShopActivity target, View source) {
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_commodity_edit_text, "field 'searchEditText'", SearchEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_commodity_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // view7f0c0042 keeps the clicked view only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    view7f0c0042 = view;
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
    SearchCommodityInShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.recyclerView = null;

    // Detaching the listener drops the anonymous class's hold on target; the field is set to null
    // right after, so this line must stay before that.
    view7f0c0042.setOnClickListener(null);
    view7f0c0042 = null;
  }
}
