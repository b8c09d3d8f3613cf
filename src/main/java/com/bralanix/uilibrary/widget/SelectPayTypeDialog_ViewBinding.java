/*
 * Connects SelectPayTypeDialog's annotated fields and click methods to views in its layout. The
 * constructor looks each view up by id and either stores it on the dialog or keeps it so its
 * listener can be detached later. unbind reverses all of that. ButterKnife.bind in the dialog's
 * onCreate creates this object, so the layout must already be set by then. The dialog's
 * annotations use R2 ids, while the lookups here use the matching R ids.
 */
package com.bralanix.uilibrary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.uilibrary.R;

public class SelectPayTypeDialog_ViewBinding implements Unbinder {
  private SelectPayTypeDialog target;

  private View view882;

  private View view880;

  private View view881;

  @UiThread
  public SelectPayTypeDialog_ViewBinding(SelectPayTypeDialog target) {
    // With no explicit root given, views are looked up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPayTypeDialog_ViewBinding(final SelectPayTypeDialog target, View source) {
    this.target = target;

    View view;
    // Throws, quoting this description, if the id is not in the layout or the view is not an
    // ImageView.
    target.zhifubaoSelectIv = Utils.findRequiredViewAsType(source, R.id.zhifubao_iv, "field 'zhifubaoSelectIv'", ImageView.class);
    target.weiXinSelectIv = Utils.findRequiredViewAsType(source, R.id.weixin_iv, "field 'weiXinSelectIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseClick'");
    view882 = view;
    // The debouncing listener drops repeat taps that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifubao_rl, "method 'onZhiFuBaoSelect'");
    view880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZhiFuBaoSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_rl, "method 'onWeiXinClick'");
    view881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeiXinClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayTypeDialog target = this.target;
    // Clearing target first means a second unbind call fails here instead of touching the nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhifubaoSelectIv = null;
    target.weiXinSelectIv = null;

    // Detaching the listeners stops the views from routing taps to the dialog after unbinding.
    view882.setOnClickListener(null);
    view882 = null;
    view880.setOnClickListener(null);
    view880 = null;
    view881.setOnClickListener(null);
    view881 = null;
  }
}
