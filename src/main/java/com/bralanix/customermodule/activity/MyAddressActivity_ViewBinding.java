/*
 * Finds the views under the given root and stores them in the activity's fields, hooks the two
 * click handlers, and undoes all of it in unbind. The clicked views are held in their own fields
 * only so unbind can clear their listeners afterwards. Construction must happen after the layout
 * is set, and unbind may run once.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds MyAddressActivity's list, refresh layout and its back and add-address clicks.
 */
public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  private View backButtonView;

  private View addAddressView;

  @UiThread
  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    // The one-argument form searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or of another type, using the quoted
    // description in its message.
    target.addressRecyclerView = Utils.findRequiredViewAsType(source, R.id.address_recycler_view, "field 'addressRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    backButtonView = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a quick double tap runs onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_address_add_address, "method 'onAddAddressClick'");
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the destroyed views.
    target.addressRecyclerView = null;
    target.smartRefreshLayout = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
  }
}
