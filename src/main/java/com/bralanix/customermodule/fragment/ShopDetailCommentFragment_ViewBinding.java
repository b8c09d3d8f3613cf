/*
 * Connects a ShopDetailCommentFragment to its inflated layout. The constructor looks up the two
 * star TextViews, the two filter TextViews and the comment pager by id and stores them in the
 * fragment's fields. It also gives the two filter views click listeners that call
 * onAllCommentClick and onImageCommentClick. unbind undoes all of this and may be called only once
 * per binding.
 */
package com.bralanix.customermodule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.NoScrollViewPager;

public class ShopDetailCommentFragment_ViewBinding implements Unbinder {
  private ShopDetailCommentFragment target;

  /**
   * Kept separately from the fragment's field so unbind can still reach the view to remove its
   * listener after that field has been set to null.
   */
  private View allCommentTvView;

  private View imageCommentTvView;

  @UiThread
  public ShopDetailCommentFragment_ViewBinding(final ShopDetailCommentFragment target, View source) {
    this.target = target;

    View view;
    target.shopStarTv = Utils.findRequiredViewAsType(source, R.id.shop_star_tv, "field 'shopStarTv'", TextView.class);
    target.deliveryStarTv = Utils.findRequiredViewAsType(source, R.id.delivery_star_tv, "field 'deliveryStarTv'", TextView.class);
    // The description names both the field and the handler, so a missing id reports every binding
    // that depends on this view.
    view = Utils.findRequiredView(source, R.id.all_comment_tv, "field 'allCommentTv' and method 'onAllCommentClick'");
    target.allCommentTv = Utils.castView(view, R.id.all_comment_tv, "field 'allCommentTv'", TextView.class);
    allCommentTvView = view;
    // A debouncing listener, so a burst of taps is handled as a single click rather than calling
    // the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllCommentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_comment_tv, "field 'imageCommentTv' and method 'onImageCommentClick'");
    target.imageCommentTv = Utils.castView(view, R.id.image_comment_tv, "field 'imageCommentTv'", TextView.class);
    imageCommentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageCommentClick(p0);
      }
    });
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.comment_viewpager, "field 'noScrollViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailCommentFragment target = this.target;
    // target doubles as the "still bound" flag: a second unbind finds it null and throws instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopStarTv = null;
    target.deliveryStarTv = null;
    target.allCommentTv = null;
    target.imageCommentTv = null;
    target.noScrollViewPager = null;

    // Listeners are removed through the saved views because the fragment's own references were
    // already cleared above.
    allCommentTvView.setOnClickListener(null);
    allCommentTvView = null;
    imageCommentTvView.setOnClickListener(null);
    imageCommentTvView = null;
  }
}
