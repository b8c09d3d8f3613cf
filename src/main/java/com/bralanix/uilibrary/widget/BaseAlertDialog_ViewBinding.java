/*
 * Assigns each of BaseAlertDialog's eight view fields by looking up its id in a source view, and
 * clears them all on unbind. The one-argument constructor searches the dialog window's decor view,
 * so it works only after the content view is set.
 */
package com.bralanix.uilibrary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralanix.uilibrary.R;

public class BaseAlertDialog_ViewBinding implements Unbinder {
  private BaseAlertDialog target;

  @UiThread
  public BaseAlertDialog_ViewBinding(BaseAlertDialog target) {
    // Delegates with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAlertDialog_ViewBinding(BaseAlertDialog target, View source) {
    this.target = target;

    // The description string names the field in the IllegalStateException raised when an id is
    // missing or its view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'titleTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.dialog_message_tv, "field 'messageTv'", TextView.class);
    target.negativeBtnFl = Utils.findRequiredViewAsType(source, R.id.dialog_negative_btn_fl, "field 'negativeBtnFl'", FrameLayout.class);
    target.negativeBtnTv = Utils.findRequiredViewAsType(source, R.id.dialog_negative_btn_tv, "field 'negativeBtnTv'", TextView.class);
    target.positiveBtnTv = Utils.findRequiredViewAsType(source, R.id.dialog_positive_btn_tv, "field 'positiveBtnTv'", TextView.class);
    target.positiveAndNegativeLl = Utils.findRequiredViewAsType(source, R.id.positive_and_negative_ll, "field 'positiveAndNegativeLl'", LinearLayout.class);
    target.contentViewLl = Utils.findRequiredViewAsType(source, R.id.content_view_ll, "field 'contentViewLl'", LinearLayout.class);
    // lineView is a plain View field, so no type check is needed.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAlertDialog target = this.target;
    // A second unbind throws, which is why BaseAlertDialog nulls its unbinder after use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.messageTv = null;
    target.negativeBtnFl = null;
    target.negativeBtnTv = null;
    target.positiveBtnTv = null;
    target.positiveAndNegativeLl = null;
    target.contentViewLl = null;
    target.lineView = null;
  }
}
