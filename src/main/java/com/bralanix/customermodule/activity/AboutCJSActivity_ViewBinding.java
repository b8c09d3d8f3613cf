/*
 * Connects an AboutCJSActivity to its views. The constructor looks up version_tv into versionTv
 * and puts a debounced click listener on cancel_tv that forwards to onBackClick. unbind later
 * clears that field and removes the listener. A binding can be unbound only once.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class AboutCJSActivity_ViewBinding implements Unbinder {
  private AboutCJSActivity target;

  /**
   * Holds the cancel view only so unbind can detach its listener.
   */
  private View view2131492950;

  @UiThread
  public AboutCJSActivity_ViewBinding(AboutCJSActivity target) {
    // Searches the window's decor view, so it works only after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutCJSActivity_ViewBinding(final AboutCJSActivity target, View source) {
    this.target = target;

    View view;
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onBackClick'");
    view2131492950 = view;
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
    AboutCJSActivity target = this.target;
    // A null target means unbind already ran; a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTv = null;

    view2131492950.setOnClickListener(null);
    view2131492950 = null;
  }
}
