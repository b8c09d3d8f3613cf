/*
 * Connects UseOtherAppDialog's RecyclerView and cancel button and routes debounced cancel-button
 * taps to onCancelClick. unbind nulls both fields and removes the listener. ButterKnife.bind
 * creates it in the dialog's onCreate, rooted at the window's decor view.
 */
package com.bralanix.uilibrary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.uilibrary.R;

public class UseOtherAppDialog_ViewBinding implements Unbinder {
  private UseOtherAppDialog target;

  private View view888;

  @UiThread
  public UseOtherAppDialog_ViewBinding(UseOtherAppDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseOtherAppDialog_ViewBinding(final UseOtherAppDialog target, View source) {
    this.target = target;

    View view;
    target.appShareRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_share_rv, "field 'appShareRecyclerView'", RecyclerView.class);
    // One lookup both fills cancelButton, with castView checking that the view is a Button, and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.use_other_dialog_cancel, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.use_other_dialog_cancel, "field 'cancelButton'", Button.class);
    view888 = view;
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
    UseOtherAppDialog target = this.target;
    // A second unbind call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appShareRecyclerView = null;
    target.cancelButton = null;

    // Removing the listener stops the button from calling back into the dialog after unbinding.
    view888.setOnClickListener(null);
    view888 = null;
  }
}
