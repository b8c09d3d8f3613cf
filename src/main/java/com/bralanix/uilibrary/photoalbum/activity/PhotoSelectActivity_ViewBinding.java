/*
 * Connects PhotoSelectActivity's view fields to its layout and wires its click methods. The
 * constructor looks up each required view, casts it and stores it in the target. Views with click
 * methods get a DebouncingOnClickListener that calls the matching activity method, and those views
 * are kept in the view fields so unbind can detach them. unbind reverses all of this and may run
 * only once.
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

public class PhotoSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private PhotoSelectActivity target;

  private View view2131492931;

  private View view2131492922;

  private View view2131493053;

  private View view2131493088;

  @UiThread
  public PhotoSelectActivity_ViewBinding(PhotoSelectActivity target) {
    // Binds against the window's decor view, so it must run after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoSelectActivity_ViewBinding(final PhotoSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.photoFolderNameTv = Utils.findRequiredViewAsType(source, R.id.photo_folder_tv, "field 'photoFolderNameTv'", TextView.class);
    target.photoFolderSelectIconIv = Utils.findRequiredViewAsType(source, R.id.photo_folder_select_icon_iv, "field 'photoFolderSelectIconIv'", ImageView.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    // confirm_tv is both a field and a click target, so it is found once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onConfirmClick'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view2131492931 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one burst of taps
    // runs onConfirmClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recyclerview, "field 'photoRecyclerView'", RecyclerView.class);
    target.folderListRl = Utils.findRequiredViewAsType(source, R.id.folder_list_rl, "field 'folderListRl'", RelativeLayout.class);
    target.folderRecyclerview = Utils.findRequiredViewAsType(source, R.id.folder_recyclerview, "field 'folderRecyclerview'", RecyclerView.class);
    // cancel_tv only carries a method, so it is stored here for unbind but never assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onCancelClick'");
    view2131492922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_photo_folder_rl, "method 'onSelectPhotoFolderClick'");
    view2131493088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPhotoFolderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_tv, "method 'onPreviewClick'");
    view2131493053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSelectActivity target = this.target;
    // Guards against a second unbind, after which the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoFolderNameTv = null;
    target.photoFolderSelectIconIv = null;
    target.bottomRl = null;
    target.confirmTv = null;
    target.photoRecyclerView = null;
    target.folderListRl = null;
    target.folderRecyclerview = null;

    // Clearing the listeners drops the inner classes that hold the activity, so the views no
    // longer reference it.
    view2131492931.setOnClickListener(null);
    view2131492931 = null;
    view2131492922.setOnClickListener(null);
    view2131492922 = null;
    view2131493053.setOnClickListener(null);
    view2131493053 = null;
    view2131493088.setOnClickListener(null);
    view2131493088 = null;
  }
}
