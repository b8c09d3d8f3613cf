package com.bralanix.customermodule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the order list and its refresh layout (written by hand in the style of the generated
 * bindings); it has no click handlers, so unbind() only clears fields.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_recycler_view, "field 'orderRecyclerView'", RecyclerView.class);
    target.newRefreshView = Utils.findRequiredViewAsType(source, R.id.new_refresh_view, "field 'newRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRecyclerView = null;
    target.newRefreshView = null;
  }
}
