/*
 * Binds an EditTextDialog's views and clicks. The constructor stores three views in the dialog's
 * fields and hooks the cancel and confirm views to its handlers. unbind undoes all of this, and
 * the two clicked views are kept so their listeners can be removed.
 */
package com.bralanix.uilibrary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.uilibrary.R;

public class EditTextDialog_ViewBinding implements Unbinder {
  private EditTextDialog target;

  private View confirmClickView;
  private View cancelClickView;

  @UiThread
  public EditTextDialog_ViewBinding(EditTextDialog target) {
    // Looks views up in the window's decor view, so the content view must already be set, as
    // onCreate does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTextDialog_ViewBinding(final EditTextDialog target, View source) {
    this.target = target;

    target.titleDesTv = Utils.findRequiredViewAsType(source, R.id.title_des_tv, "field 'titleDesTv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onConfirmClick'");
    // confirm_tv is both a field and a click target, so the view already looked up is cast instead
    // of being found a second time.
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onCancelClick'");
    cancelClickView = view;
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
    EditTextDialog target = this.target;
    // A second unbind throws, which is why the dialog sets its unbinder to null after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleDesTv = null;
    target.editText = null;
    target.confirmTv = null;

    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
