/*
 * Finds the notice screen's title and content labels under the given root, stores them in
 * NoticeActivity's fields and sends back-icon clicks to onBackClick; unbind reverses this and may
 * be called once. The back view is held only so its listener can be cleared.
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

/**
 * Binds NoticeActivity's title and content labels and its back button (written by hand in the
 * style of the generated bindings).
 */
public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  private View noticeDetailBackIvView;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // Searches the activity's decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or not a TextView, naming the field in the
    // message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_title_tv, "field 'titleTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_content_tv, "field 'detailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice_detail_back_iv, "method 'onBackClick'");
    noticeDetailBackIvView = view;
    // Debounced, so a quick double tap calls onBackClick once.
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
    NoticeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.detailTv = null;

    // Clearing the listener drops the view's reference to the activity.
    noticeDetailBackIvView.setOnClickListener(null);
    noticeDetailBackIvView = null;
  }
}
