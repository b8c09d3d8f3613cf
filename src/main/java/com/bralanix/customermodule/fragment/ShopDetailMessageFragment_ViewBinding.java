/*
 * Connects a ShopDetailMessageFragment to its layout. The constructor stores the address TextView
 * and both picture RecyclerViews in the fragment's fields, and attaches a click listener to the
 * phone icon that calls onShopPhoneClick. unbind clears those fields and detaches the listener; it
 * throws if called a second time.
 */
package com.bralanix.customermodule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class ShopDetailMessageFragment_ViewBinding implements Unbinder {
  private ShopDetailMessageFragment target;

  /**
   * The phone icon has no fragment field, so this reference is the only way unbind can reach it to
   * remove its listener.
   */
  private View shopPhoneIvView;

  @UiThread
  public ShopDetailMessageFragment_ViewBinding(final ShopDetailMessageFragment target, View source) {
    this.target = target;

    View view;
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.shopImageRecyclerview = Utils.findRequiredViewAsType(source, R.id.shop_image_recyclerview, "field 'shopImageRecyclerview'", RecyclerView.class);
    target.messageImageRecyclerview = Utils.findRequiredViewAsType(source, R.id.message_image_recyclerview, "field 'messageImageRecyclerview'", RecyclerView.class);
    // Looked up only for its click handler, so the description names the method and no field.
    view = Utils.findRequiredView(source, R.id.shop_phone_iv, "method 'onShopPhoneClick'");
    shopPhoneIvView = view;
    // A debouncing listener, so rapid taps do not open the call dialog several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopPhoneClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailMessageFragment target = this.target;
    // A null target means the bindings were already cleared; a second call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopAddressTv = null;
    target.shopImageRecyclerview = null;
    target.messageImageRecyclerview = null;

    // Removing the listener stops taps on the icon from calling back into the unbound fragment.
    shopPhoneIvView.setOnClickListener(null);
    shopPhoneIvView = null;
  }
}
