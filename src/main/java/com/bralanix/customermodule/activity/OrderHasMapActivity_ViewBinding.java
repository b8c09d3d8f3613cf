/*
 * Binds the order-detail screen's views to fields on an OrderHasMapActivity and routes clicks on
 * eleven views to handler methods on that activity. The constructor looks up each view by resource
 * id inside a root view, stores it into the activity's fields, and attaches debounced click
 * listeners that call back into the activity. The unbind method reverses this: it clears the
 * activity's view fields, detaches every listener and drops the stored references. Constructing a
 * binding must come before unbind, and unbind may be called only once per binding.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bralanix.customermodule.R;

/**
 * Holds the bound activity plus one reference per clickable view, because unbind needs those views
 * to remove their listeners even though most of them have no matching field on the activity.
 */
public class OrderHasMapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind sets it to null and uses that as the marker
   * that bindings are already cleared.
   */
  private OrderHasMapActivity target;

  /**
   * These views get listeners. Only contactDeliveryRl is also stored on the activity; the others
   * exist here solely so unbind can reach them.
   */
  private View contactDeliveryRlView;
  private View backIvView;
  private View refreshIvView;
  private View copyOrderIdTvView;
  private View payClickRlView;
  private View contactShopClickRlView;
  private View contactDelivererClickRlView;
  private View contactPlatformClickRlView;
  private View closeOrderClickRlView;
  private View refundClickRlView;
  private View confirmOrderClickRlView;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the activity's
   * whole window content.
   */
  @UiThread
  public OrderHasMapActivity_ViewBinding(OrderHasMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHasMapActivity_ViewBinding(final OrderHasMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent under source or the
    // view has another type. The quoted description names the field in that error, so a missing
    // layout id stops binding at the first failed lookup.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.orderStateDesTv = Utils.findRequiredViewAsType(source, R.id.order_state_des_tv, "field 'orderStateDesTv'", TextView.class);
    target.deliveryTimeTv = Utils.findRequiredViewAsType(source, R.id.delivery_time_tv, "field 'deliveryTimeTv'", TextView.class);
    target.payRl = Utils.findRequiredViewAsType(source, R.id.pay_rl, "field 'payRl'", RelativeLayout.class);
    target.contactShopRl = Utils.findRequiredViewAsType(source, R.id.contact_shop_rl, "field 'contactShopRl'", RelativeLayout.class);
    // contact_deliverer_top_rl, contact_deliverer_rl and contact_deliverer_click_rl are three
    // different ids. Only the last two get click handlers, and they call different methods:
    // onContactDelivery and onContactDeliveryClick.
    target.contactDeliveryTopRl = Utils.findRequiredViewAsType(source, R.id.contact_deliverer_top_rl, "field 'contactDeliveryTopRl'", RelativeLayout.class);
    target.contactPlatformRl = Utils.findRequiredViewAsType(source, R.id.contact_platform_rl, "field 'contactPlatformRl'", RelativeLayout.class);
    target.closeOrderRl = Utils.findRequiredViewAsType(source, R.id.close_order_rl, "field 'closeOrderRl'", RelativeLayout.class);
    target.refundRl = Utils.findRequiredViewAsType(source, R.id.refund_rl, "field 'refundRl'", RelativeLayout.class);
    target.confirmOrderRl = Utils.findRequiredViewAsType(source, R.id.confirm_order_rl, "field 'confirmOrderRl'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_shop_recycler, "field 'recyclerView'", RecyclerView.class);
    target.deliveryNameTv = Utils.findRequiredViewAsType(source, R.id.delivery_name_tv, "field 'deliveryNameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.delivery_address_tv, "field 'addressTv'", TextView.class);
    target.buyerDesTv = Utils.findRequiredViewAsType(source, R.id.delivery_buyer_tv, "field 'buyerDesTv'", TextView.class);
    // This id needs both a field and a click handler. So the view is fetched once, cast separately
    // for the field, and kept in contactDeliveryRlView for listener removal. The description names
    // both so a failure points at either use.
    view = Utils.findRequiredView(source, R.id.contact_deliverer_rl, "field 'contactDeliveryRl' and method 'onContactDelivery'");
    target.contactDeliveryRl = Utils.castView(view, R.id.contact_deliverer_rl, "field 'contactDeliveryRl'", RelativeLayout.class);
    contactDeliveryRlView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the one
    // already delivered. This keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactDelivery(p0);
      }
    });
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.orderDateTv = Utils.findRequiredViewAsType(source, R.id.order_date_tv, "field 'orderDateTv'", TextView.class);
    target.orderPriceRl = Utils.findRequiredViewAsType(source, R.id.order_price_rl, "field 'orderPriceRl'", RelativeLayout.class);
    target.orderDiscountSumTv = Utils.findRequiredViewAsType(source, R.id.order_discount_sum_tv, "field 'orderDiscountSumTv'", TextView.class);
    target.orderSumMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_sum_money_tv, "field 'orderSumMoneyTv'", TextView.class);
    target.packFeeSumTv = Utils.findRequiredViewAsType(source, R.id.packfee_sum_tv, "field 'packFeeSumTv'", TextView.class);
    target.deliverySumTv = Utils.findRequiredViewAsType(source, R.id.delivery_sum_tv, "field 'deliverySumTv'", TextView.class);
    target.previousDeliverySumTv = Utils.findRequiredViewAsType(source, R.id.previous_delivery_sum_tv, "field 'previousDeliverySumTv'", TextView.class);
    target.platformDiscountfeeRl = Utils.findRequiredViewAsType(source, R.id.platform_discountfee_rl, "field 'platformDiscountfeeRl'", RelativeLayout.class);
    target.platformDiscountfeeTv = Utils.findRequiredViewAsType(source, R.id.platform_discountfee_tv, "field 'platformDiscountfeeTv'", TextView.class);
    target.occupyView = Utils.findRequiredViewAsType(source, R.id.occupy_view, "field 'occupyView'", FrameLayout.class);
    target.stateAndActionRl = Utils.findRequiredViewAsType(source, R.id.state_and_action_rl, "field 'stateAndActionRl'", RelativeLayout.class);
    target.deliveryTypeShopTv = Utils.findRequiredViewAsType(source, R.id.delivery_type_shop_tv, "field 'deliveryTypeShopTv'", TextView.class);
    target.deliveryDesTv = Utils.findRequiredViewAsType(source, R.id.delivery_des_tv, "field 'deliveryDesTv'", TextView.class);
    target.orderLeftTimeTv = Utils.findRequiredViewAsType(source, R.id.order_left_time_tv, "field 'orderLeftTimeTv'", TextView.class);
    target.bgImageRl = Utils.findRequiredViewAsType(source, R.id.bg_image_rl, "field 'bgImageRl'", RelativeLayout.class);
    // back_iv has no field on the activity. The lookup still fails if the id is missing, and the
    // view is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_iv, "method 'onReFreshClick'");
    refreshIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReFreshClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_order_id_tv, "method 'copyOrderId'");
    copyOrderIdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyOrderId(p0);
      }
    });
    // The payment handler is bound to pay_click_rl, while the field payRl holds pay_rl. The two
    // are separate views, so showing or hiding payRl does not by itself change what receives the
    // click.
    view = Utils.findRequiredView(source, R.id.pay_click_rl, "method 'onPayClick'");
    payClickRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_shop_click_rl, "method 'onContactShopClick'");
    contactShopClickRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactShopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_deliverer_click_rl, "method 'onContactDeliveryClick'");
    contactDelivererClickRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactDeliveryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_platform_click_rl, "method 'onContactPlatformClick'");
    contactPlatformClickRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactPlatformClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_order_click_rl, "method 'onCloseOrderClick'");
    closeOrderClickRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund_click_rl, "method 'onRefundClick'");
    refundClickRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefundClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order_click_rl, "method 'onConfirmOrderClick'");
    confirmOrderClickRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmOrderClick(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so any subclass override must call this method. It returns the activity and
   * its views to an unbound state; calling it a second time throws instead of silently doing
   * nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderHasMapActivity target = this.target;
    // The second call finds target already null and throws here, before any listener is touched.
    // This means the view references below are always non-null when reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the cleanup makes the guard above effective even if a later step
    // throws.
    this.target = null;

    // The local copy of target is used from here on because the field is already null. Nulling
    // these fields means the activity no longer references any view bound in the constructor.
    target.mapView = null;
    target.orderStateDesTv = null;
    target.deliveryTimeTv = null;
    target.payRl = null;
    target.contactShopRl = null;
    target.contactDeliveryTopRl = null;
    target.contactPlatformRl = null;
    target.closeOrderRl = null;
    target.refundRl = null;
    target.confirmOrderRl = null;
    target.recyclerView = null;
    target.deliveryNameTv = null;
    target.addressTv = null;
    target.buyerDesTv = null;
    target.contactDeliveryRl = null;
    target.orderNumTv = null;
    target.orderDateTv = null;
    target.orderPriceRl = null;
    target.orderDiscountSumTv = null;
    target.orderSumMoneyTv = null;
    target.packFeeSumTv = null;
    target.deliverySumTv = null;
    target.previousDeliverySumTv = null;
    target.platformDiscountfeeRl = null;
    target.platformDiscountfeeTv = null;
    target.occupyView = null;
    target.stateAndActionRl = null;
    target.deliveryTypeShopTv = null;
    target.deliveryDesTv = null;
    target.orderLeftTimeTv = null;
    target.bgImageRl = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views
    // stop referencing it. Each stored view is then set to null so this binding releases it as
    // well.
    contactDeliveryRlView.setOnClickListener(null);
    contactDeliveryRlView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    refreshIvView.setOnClickListener(null);
    refreshIvView = null;
    copyOrderIdTvView.setOnClickListener(null);
    copyOrderIdTvView = null;
    payClickRlView.setOnClickListener(null);
    payClickRlView = null;
    contactShopClickRlView.setOnClickListener(null);
    contactShopClickRlView = null;
    contactDelivererClickRlView.setOnClickListener(null);
    contactDelivererClickRlView = null;
    contactPlatformClickRlView.setOnClickListener(null);
    contactPlatformClickRlView = null;
    closeOrderClickRlView.setOnClickListener(null);
    closeOrderClickRlView = null;
    refundClickRlView.setOnClickListener(null);
    refundClickRlView = null;
    confirmOrderClickRlView.setOnClickListener(null);
    confirmOrderClickRlView = null;
  }
}
