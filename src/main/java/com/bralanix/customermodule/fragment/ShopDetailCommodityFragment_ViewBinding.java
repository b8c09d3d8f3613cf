/*
 * Connects a ShopDetailCommodityFragment to its layout by storing the category list and the
 * commodity list RecyclerViews in the fragment's fields. unbind sets both fields back to null and
 * clears the target, so calling it a second time throws.
 */
package com.bralanix.customermodule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class ShopDetailCommodityFragment_ViewBinding implements Unbinder {
  private ShopDetailCommodityFragment target;

  @UiThread
  public ShopDetailCommodityFragment_ViewBinding(ShopDetailCommodityFragment target,
      View source) {
    this.target = target;

    target.categoryRecyclerview = Utils.findRequiredViewAsType(source, R.id.shop_detail_commodity_category_recyclerview, "field 'categoryRecyclerview'", RecyclerView.class);
    target.commodityRecyclerview = Utils.findRequiredViewAsType(source, R.id.shop_detail_commodity_recyclerview, "field 'commodityRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailCommodityFragment target = this.target;
    // A null target means unbind has already run, so a repeat call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRecyclerview = null;
    target.commodityRecyclerview = null;
  }
}
