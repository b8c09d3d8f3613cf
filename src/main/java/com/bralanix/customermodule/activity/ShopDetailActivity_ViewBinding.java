/*
 * Connects ShopDetailActivity's shop header, collapsing toolbar, tabbed pager and bottom purchase
 * bar views to the activity's fields, and routes four clicks to its handlers. The constructor
 * fills each field by id with a type check. Two views are both fields and click sources, while
 * back and search only forward clicks. unbind takes the activity out of the binding first, nulls
 * every field it set and then detaches the four listeners; a second call throws.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  /**
   * References to the four clickable views, kept so that unbind can detach their listeners.
   */
  private View collectionIvView;

  private View payTvView;

  private View backIvView;

  private View searchClickViewView;

  /**
   * Uses the whole window's decor view as the search root for the ids below.
   */
  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws on a missing id or on a view of another class. The constructor either
    // sets all fields or stops part way, with the earlier fields already assigned.
    target.shopBgIv = Utils.findRequiredViewAsType(source, R.id.shop_detail_bg_iv, "field 'shopBgIv'", ImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopStarTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_star_tv, "field 'shopStarTv'", TextView.class);
    target.shopSaleNumTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_sale_num_tv, "field 'shopSaleNumTv'", TextView.class);
    target.shopDeliveryDesTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_delivery_des_tv, "field 'shopDeliveryDesTv'", TextView.class);
    target.shopDiscountDesListLl = Utils.findRequiredViewAsType(source, R.id.shop_detail_discount_des_List_ll, "field 'shopDiscountDesListLl'", LinearLayout.class);
    target.shopIconIv = Utils.findRequiredViewAsType(source, R.id.shop_detail_icon_iv, "field 'shopIconIv'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.shop_detail_magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.shop_detail_viewpager, "field 'viewPager'", ViewPager.class);
    target.shopStatusTv = Utils.findRequiredViewAsType(source, R.id.shop_status_tv, "field 'shopStatusTv'", TextView.class);
    target.haveBuyRl = Utils.findRequiredViewAsType(source, R.id.have_buy_rl, "field 'haveBuyRl'", RelativeLayout.class);
    target.shopDetailCommodityAmountTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_commodity_amount_tv, "field 'shopDetailCommodityAmountTv'", TextView.class);
    target.shopDetailDiscountTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_discount_tv, "field 'shopDetailDiscountTv'", TextView.class);
    target.shopDetailPackageFeeTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_package_money_tv, "field 'shopDetailPackageFeeTv'", TextView.class);
    target.shopDetailDiscountDeliveryMoneyTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_discount_delivery_money_tv, "field 'shopDetailDiscountDeliveryMoneyTv'", TextView.class);
    target.shopDetailDeliveryFeeTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_delivery_money_tv, "field 'shopDetailDeliveryFeeTv'", TextView.class);
    target.shopDetailDesTv = Utils.findRequiredViewAsType(source, R.id.shop_detail_des_tv, "field 'shopDetailDesTv'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.shop_detail_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.shop_detail_collapsing_tl, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cartIv = Utils.findRequiredViewAsType(source, R.id.shop_detail_bottom_cart_iv, "field 'cartIv'", ImageView.class);
    target.buyDetailRl = Utils.findRequiredViewAsType(source, R.id.shop_detail_buy_rl, "field 'buyDetailRl'", RelativeLayout.class);
    // The collection icon is found once, cast to ImageView for the field and kept as a plain View
    // for its listener.
    view = Utils.findRequiredView(source, R.id.shop_detail_collection_iv, "field 'collectionIv' and method 'onCollectionClick'");
    target.collectionIv = Utils.castView(view, R.id.shop_detail_collection_iv, "field 'collectionIv'", ImageView.class);
    collectionIvView = view;
    // Each click goes through a DebouncingOnClickListener, which ignores repeats until its reset
    // runs on the main thread, so a fast double tap on collect or check fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectionClick(p0);
      }
    });
    // The field name, the id and the handler name differ here, but all three refer to one view: it
    // fills payTv and triggers onCheckClick.
    view = Utils.findRequiredView(source, R.id.shop_detail_check_tv, "field 'payTv' and method 'onCheckClick'");
    target.payTv = Utils.castView(view, R.id.shop_detail_check_tv, "field 'payTv'", TextView.class);
    payTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick(p0);
      }
    });
    // Back and search have no fields, only listeners, so unbind clears them only through the
    // stored views.
    view = Utils.findRequiredView(source, R.id.shop_detail_back_iv, "method 'onBackClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_click_view, "method 'onSearchClick'");
    searchClickViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the activity to a local lets its fields be nulled after the binding's own reference
    // is cleared.
    ShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no view references after
    // unbind. A field added above needs a matching line here.
    target.shopBgIv = null;
    target.shopNameTv = null;
    target.shopStarTv = null;
    target.shopSaleNumTv = null;
    target.shopDeliveryDesTv = null;
    target.shopDiscountDesListLl = null;
    target.shopIconIv = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.shopStatusTv = null;
    target.haveBuyRl = null;
    target.shopDetailCommodityAmountTv = null;
    target.shopDetailDiscountTv = null;
    target.shopDetailPackageFeeTv = null;
    target.shopDetailDiscountDeliveryMoneyTv = null;
    target.shopDetailDeliveryFeeTv = null;
    target.shopDetailDesTv = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.cartIv = null;
    target.buyDetailRl = null;
    target.collectionIv = null;
    target.payTv = null;

    // Detaching the listeners removes the anonymous classes that capture the activity, and then
    // the stored views are dropped.
    collectionIvView.setOnClickListener(null);
    collectionIvView = null;
    payTvView.setOnClickListener(null);
    payTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    searchClickViewView.setOnClickListener(null);
    searchClickViewView = null;
  }
}
