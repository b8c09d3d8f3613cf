/*
 * Connects a CommentImagePreviewActivity to its views. The constructor finds photo_viewpager as an
 * ImageSelectorViewPager for viewPager and sends debounced clicks on back_iv to onBackClick. The
 * back view is kept so that unbind can remove its listener. unbind clears both and throws on a
 * second call.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.ImageSelectorViewPager;

public class CommentImagePreviewActivity_ViewBinding implements Unbinder {
  private CommentImagePreviewActivity target;

  private View view2131492930;

  @UiThread
  public CommentImagePreviewActivity_ViewBinding(CommentImagePreviewActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentImagePreviewActivity_ViewBinding(final CommentImagePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // A view under this id that is not an ImageSelectorViewPager makes this lookup throw.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.photo_viewpager, "field 'viewPager'", ImageSelectorViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    view2131492930 = view;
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
    CommentImagePreviewActivity target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    // Dropping the listener releases the inner class that refers to the activity.
    view2131492930.setOnClickListener(null);
    view2131492930 = null;
  }
}
