/*
 * Connects PreviewPhotoActivity's view fields and click handlers to a root view, and can later
 * disconnect them. Each lookup is a required one and carries the field or method name it serves as
 * its description. The four clickable views are also held in fields so that unbind can remove
 * their listeners once it has nulled the activity's view fields.
 */
package com.bralanix.uilibrary.photoalbum.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.widget.ImageSelectorViewPager;
import com.bralanix.uilibrary.photoalbum.widget.SlideCloseLayout;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {
  private PreviewPhotoActivity target;

  /**
   * These hold the clickable views so that unbind can detach their listeners; the names are used
   * as they stand.
   */
  private View view2131493159;
  private View view2131493087;
  private View view2131492931;
  private View view2131492910;

  @UiThread
  public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewPhotoActivity_ViewBinding(final PreviewPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.slideCloseLayout = Utils.findRequiredViewAsType(source, R.id.slide_close_layout, "field 'slideCloseLayout'", SlideCloseLayout.class);
    target.imageSelectorViewPager = Utils.findRequiredViewAsType(source, R.id.image_viewpager, "field 'imageSelectorViewPager'", ImageSelectorViewPager.class);
    // A single lookup both fills the field, type-checked by castView, and attaches the
    // onUnselectClick handler.
    view = Utils.findRequiredView(source, R.id.unselect_iv, "field 'unselectIv' and method 'onUnselectClick'");
    target.unselectIv = Utils.castView(view, R.id.unselect_iv, "field 'unselectIv'", ImageView.class);
    view2131493159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnselectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_num_tv, "field 'selectNumTv' and method 'onSelectNumClick'");
    target.selectNumTv = Utils.castView(view, R.id.select_num_tv, "field 'selectNumTv'", TextView.class);
    view2131493087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectNumClick(p0);
      }
    });
    target.topBarRl = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBarRl'", RelativeLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.selectPhotoRecyclerview = Utils.findRequiredViewAsType(source, R.id.select_photo_recyclerview, "field 'selectPhotoRecyclerview'", RecyclerView.class);
    target.indicatorTv = Utils.findRequiredViewAsType(source, R.id.indicator_tv, "field 'indicatorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onConfirmClick'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view2131492931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    // back_iv fills no field; it only forwards clicks to onBackClick.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    view2131492910 = view;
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
    PreviewPhotoActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the activity's hold on the views and is what the activity's null
    // checks in late animation callbacks detect.
    target.slideCloseLayout = null;
    target.imageSelectorViewPager = null;
    target.unselectIv = null;
    target.selectNumTv = null;
    target.topBarRl = null;
    target.bottomRl = null;
    target.selectPhotoRecyclerview = null;
    target.indicatorTv = null;
    target.confirmTv = null;

    // Detaching the listeners stops later clicks from reaching the released target.
    view2131493159.setOnClickListener(null);
    view2131493159 = null;
    view2131493087.setOnClickListener(null);
    view2131493087 = null;
    view2131492931.setOnClickListener(null);
    view2131492931 = null;
    view2131492910.setOnClickListener(null);
    view2131492910 = null;

  }
}
