/*
 * Links BottomCustomDialog's annotated fields to views found under a root view, routes the cancel
 * view's clicks to onCancelClick, and undoes both in unbind. ButterKnife.bind(dialog) creates it
 * through the one-argument constructor, which uses the dialog window's decor view as the root. The
 * content view must therefore already be set. Each instance can be unbound once.
 */
package com.bralanix.uilibrary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.uilibrary.R;

public class BottomCustomDialog_ViewBinding implements Unbinder {
  private BottomCustomDialog target;

  /**
   * Keeps the cancel view so unbind can remove the click listener that points back at the dialog.
   */
  private View view2131492922;

  @UiThread
  public BottomCustomDialog_ViewBinding(BottomCustomDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomCustomDialog_ViewBinding(final BottomCustomDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field in its message, if the id is missing from the
    // layout or the view has a different type.
    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_Tv, "field 'dialogTitleTv'", TextView.class);
    target.renameLl = Utils.findRequiredViewAsType(source, R.id.rename_ll, "field 'renameLl'", LinearLayout.class);
    target.uploadToCaseLl = Utils.findRequiredViewAsType(source, R.id.upload_to_case_ll, "field 'uploadToCaseLl'", LinearLayout.class);
    target.shareToWXLl = Utils.findRequiredViewAsType(source, R.id.share_to_wx_ll, "field 'shareToWXLl'", LinearLayout.class);
    target.useOtherAppOpenLl = Utils.findRequiredViewAsType(source, R.id.use_other_app_open_ll, "field 'useOtherAppOpenLl'", LinearLayout.class);
    target.useOtherAppOpenTv = Utils.findRequiredViewAsType(source, R.id.use_other_app_open_tv, "field 'useOtherAppOpenTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onCancelClick'");
    view2131492922 = view;
    // ButterKnife's debouncing listener ignores rapid repeated taps, so one burst of clicks on
    // cancel reaches onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomCustomDialog target = this.target;
    // A second unbind fails here, so the dialogs clear their own unbinder reference after calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitleTv = null;
    target.renameLl = null;
    target.uploadToCaseLl = null;
    target.shareToWXLl = null;
    target.useOtherAppOpenLl = null;
    target.useOtherAppOpenTv = null;
    target.deleteTv = null;

    // Removing the listener drops the cancel view's reference to the dialog along with the nulled
    // fields.
    view2131492922.setOnClickListener(null);
    view2131492922 = null;
  }
}
