/*
 * Connects ImageCommentFragment's recyclerView and refreshLayout fields to views found by id in
 * the inflated layout, and clears those fields again on unbind.
 */
package com.bralanix.customermodule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.bralanix.customermodule.R;

public class ImageCommentFragment_ViewBinding implements Unbinder {
  private ImageCommentFragment target;

  @UiThread
  public ImageCommentFragment_ViewBinding(ImageCommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type. The text passed in names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.image_comment_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.image_comment_refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCommentFragment target = this.target;
    // Unbind works only once, because target is nulled here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
