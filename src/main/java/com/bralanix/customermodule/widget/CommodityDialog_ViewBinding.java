/*
 * Connects CommodityDialog's fields and click handlers to the views in its window. The constructor
 * looks up each required view by id, casts it and stores it in the dialog's field. For the reduce,
 * add, select-spec, close and contact views it also installs a debouncing listener that forwards
 * to the matching handler, and keeps a reference to each of those views. unbind undoes all of
 * this, and it may run only once.
 */
package com.bralanix.customermodule.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class CommodityDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind uses this to detect that it has already run.
   */
  private CommodityDialog target;

  /**
   * These five fields hold the clickable views (reduce, add, select-spec, close and contact, in
   * the order the constructor assigns them) so unbind can remove their listeners.
   */
  private View view2131493301;

  private View view2131492904;

  private View view2131493369;

  private View view2131492965;

  private View view2131493000;

  @UiThread
  public CommodityDialog_ViewBinding(CommodityDialog target) {
    // Binds against the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDialog_ViewBinding(final CommodityDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has the wrong type.
    target.commodityImageIv = Utils.findRequiredViewAsType(source, R.id.commodity_image_iv, "field 'commodityImageIv'", ImageView.class);
    target.commodityNameTv = Utils.findRequiredViewAsType(source, R.id.commodity_name_tv, "field 'commodityNameTv'", TextView.class);
    target.sellNumTv = Utils.findRequiredViewAsType(source, R.id.sell_num_tv, "field 'sellNumTv'", TextView.class);
    target.commodityPriceTv = Utils.findRequiredViewAsType(source, R.id.commodity_price_tv, "field 'commodityPriceTv'", TextView.class);
    target.previousPriceTv = Utils.findRequiredViewAsType(source, R.id.previous_price_tv, "field 'previousPriceTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.buyNumTv = Utils.findRequiredViewAsType(source, R.id.buy_num_tv, "field 'buyNumTv'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.reduce_commodity_iv, "field 'reduceCommodityIv' and method 'onReduceCommodityClick'");
    target.reduceCommodityIv = Utils.castView(view, R.id.reduce_commodity_iv, "field 'reduceCommodityIv'", ImageView.class);
    view2131493301 = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap normally
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReduceCommodityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_commodity_iv, "field 'addCommodityIv' and method 'onAddCommodityClick'");
    target.addCommodityIv = Utils.castView(view, R.id.add_commodity_iv, "field 'addCommodityIv'", ImageView.class);
    view2131492904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCommodityClick(p0);
      }
    });
    target.sellOutTv = Utils.findRequiredViewAsType(source, R.id.sell_out_tv, "field 'sellOutTv'", TextView.class);
    target.packfeeTv = Utils.findRequiredViewAsType(source, R.id.packfee_tv, "field 'packfeeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_spec_tv, "field 'selectSpecTv' and method 'onSelectSpecTvClick'");
    target.selectSpecTv = Utils.castView(view, R.id.select_spec_tv, "field 'selectSpecTv'", TextView.class);
    view2131493369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSpecTvClick(p0);
      }
    });
    target.speCommodityBuyNumTv = Utils.findRequiredViewAsType(source, R.id.spe_commodity_buy_num_tv, "field 'speCommodityBuyNumTv'", TextView.class);
    target.desQiTv = Utils.findRequiredViewAsType(source, R.id.des_qi_tv, "field 'desQiTv'", TextView.class);
    // Close and contact have handlers but no fields, so they are only looked up and kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseClick'");
    view2131492965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_shop_ll, "method 'onContactShopClick'");
    view2131493000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactShopClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDialog target = this.target;
    // A second call throws. CommodityDialog nulls its unbinder after unbinding so that it never
    // calls this twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's fields means any later view access on it gets null.
    target.commodityImageIv = null;
    target.commodityNameTv = null;
    target.sellNumTv = null;
    target.commodityPriceTv = null;
    target.previousPriceTv = null;
    target.shopNameTv = null;
    target.buyNumTv = null;
    target.reduceCommodityIv = null;
    target.addCommodityIv = null;
    target.sellOutTv = null;
    target.packfeeTv = null;
    target.selectSpecTv = null;
    target.speCommodityBuyNumTv = null;
    target.desQiTv = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the dialog.
    view2131493301.setOnClickListener(null);
    view2131493301 = null;
    view2131492904.setOnClickListener(null);
    view2131492904 = null;
    view2131493369.setOnClickListener(null);
    view2131493369 = null;
    view2131492965.setOnClickListener(null);
    view2131492965 = null;
    view2131493000.setOnClickListener(null);
    view2131493000 = null;
  }
}
