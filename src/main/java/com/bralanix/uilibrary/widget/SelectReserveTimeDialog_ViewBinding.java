/*
 * Connects SelectReserveTimeDialog's two tab labels, two RecyclerViews and close icon to its
 * layout. It attaches debounced click listeners that call onTodayClick, onTomorrowClick and
 * onCloseClick, and unbind nulls those fields and detaches the listeners. ButterKnife.bind creates
 * it in the dialog's onCreate after setContentView, rooted at the window's decor view, so every id
 * must exist in that layout.
 */
package com.bralanix.uilibrary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.uilibrary.R;

public class SelectReserveTimeDialog_ViewBinding implements Unbinder {
  private SelectReserveTimeDialog target;

  private View view886;

  private View view883;

  private View view887;

  @UiThread
  public SelectReserveTimeDialog_ViewBinding(SelectReserveTimeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectReserveTimeDialog_ViewBinding(final SelectReserveTimeDialog target, View source) {
    this.target = target;

    View view;
    // Each tab view both fills a field and gets a listener, so one lookup serves both, and a
    // missing-view error names both uses.
    view = Utils.findRequiredView(source, R.id.today_tv, "field 'todayTv' and method 'onTodayClick'");
    // castView throws if the view found is not a TextView.
    target.todayTv = Utils.castView(view, R.id.today_tv, "field 'todayTv'", TextView.class);
    view886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTodayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tomorrow_tv, "field 'tomorrowTv' and method 'onTomorrowClick'");
    target.tomorrowTv = Utils.castView(view, R.id.tomorrow_tv, "field 'tomorrowTv'", TextView.class);
    view887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTomorrowClick(p0);
      }
    });
    // The RecyclerViews get no listener here, because item taps arrive through the adapters set in
    // initView.
    target.todayRecyclerview = Utils.findRequiredViewAsType(source, R.id.today_recyclerview, "field 'todayRecyclerview'", RecyclerView.class);
    target.tomorrowRecyclerview = Utils.findRequiredViewAsType(source, R.id.tomorrow_recyclerview, "field 'tomorrowRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseClick'");
    view883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectReserveTimeDialog target = this.target;
    // Clearing target first makes a repeated unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayTv = null;
    target.tomorrowTv = null;
    target.todayRecyclerview = null;
    target.tomorrowRecyclerview = null;

    // Without these calls the tabs and close icon would keep routing taps to the unbound dialog.
    view886.setOnClickListener(null);
    view886 = null;
    view887.setOnClickListener(null);
    view887 = null;
    view883.setOnClickListener(null);
    view883 = null;
  }
}
