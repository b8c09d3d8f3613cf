/*
 * Binds views from the comment-shop layout to fields of a CommentShopActivity and sends their
 * clicks to its handler methods, using ButterKnife's lookup and cast helpers. The constructor
 * finds each required view by id under a source view and stores it on the target. For each
 * clickable view it also keeps a private reference and installs a debouncing listener that calls
 * the matching handler. unbind reverses this: it nulls the target's fields, detaches every
 * listener and drops the private references, and it succeeds only once. Both run on the UI thread.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class CommentShopActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * unbound, which unbind checks before doing anything else.
   */
  private CommentShopActivity target;

  /**
   * Each viewXXX field holds one view that got a click listener, so unbind can remove that
   * listener later. The back and commit views have no field on the target, so these fields are the
   * only references this binding keeps to them.
   */
  private View view1c6;

  private View view1c1;

  private View view1c8;

  private View view1c5;

  private View view1ca;

  private View view1c7;

  private View view1cd;

  private View view1c4;

  private View view1c9;

  private View view1c0;

  private View view1cb;

  private View view1c2;

  private View view1cc;

  private View view1c3;

  @UiThread
  public CommentShopActivity_ViewBinding(CommentShopActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, or the
    // required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentShopActivity_ViewBinding(final CommentShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the quoted text names the field
    // and method that needed it, for the error message.
    view = Utils.findRequiredView(source, R.id.haopin_iv, "field 'haoPinIv' and method 'onHaoPinClick'");
    // castView throws if the found view is not an ImageView, so a layout change to this id's view
    // type fails here rather than at first use.
    target.haoPinIv = Utils.castView(view, R.id.haopin_iv, "field 'haoPinIv'", ImageView.class);
    view1c6 = view;
    // The debouncing listener ignores a click that arrives before the main thread has handled the
    // previous one, so a quick double tap calls onHaoPinClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHaoPinClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bumanyi_iv, "field 'buManyiIv' and method 'onBuManYiClick'");
    target.buManyiIv = Utils.castView(view, R.id.bumanyi_iv, "field 'buManyiIv'", ImageView.class);
    view1c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuManYiClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text1, "field 'text1' and method 'onText1Click'");
    target.text1 = Utils.castView(view, R.id.text1, "field 'text1'", TextView.class);
    view1c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onText1Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text2, "field 'text2' and method 'onText2Click'");
    target.text2 = Utils.castView(view, R.id.text2, "field 'text2'", TextView.class);
    view1c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onText2Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text3, "field 'text3' and method 'onText3Click'");
    target.text3 = Utils.castView(view, R.id.text3, "field 'text3'", TextView.class);
    view1ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onText3Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text4, "field 'text4' and method 'onText4Click'");
    target.text4 = Utils.castView(view, R.id.text4, "field 'text4'", TextView.class);
    view1c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onText4Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text5, "field 'text5' and method 'onText5Click'");
    target.text5 = Utils.castView(view, R.id.text5, "field 'text5'", TextView.class);
    view1cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onText5Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text6, "field 'text6' and method 'onText6Click'");
    target.text6 = Utils.castView(view, R.id.text6, "field 'text6'", TextView.class);
    view1c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onText6Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anonymity_iv, "field 'anonymityIv' and method 'onAnonymityClick'");
    target.anonymityIv = Utils.castView(view, R.id.anonymity_iv, "field 'anonymityIv'", ImageView.class);
    view1c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnonymityClick(p0);
      }
    });
    // These four views are bound only as fields with no click handler, so no private reference is
    // kept and unbind only nulls the target's field.
    target.shopIconIv = Utils.findRequiredViewAsType(source, R.id.shop_icon_iv, "field 'shopIconIv'", ImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    // The rating bar is cast to AppCompatRatingBar, so the layout must use that class or a
    // subclass for this id.
    target.starBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'starBar'", AppCompatRatingBar.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'onImage1Click'");
    target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
    view1c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImage1Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'onImage2Click'");
    target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
    view1cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImage2Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_image_iv, "field 'addImageIv' and method 'onAddImageClick'");
    target.addImageIv = Utils.castView(view, R.id.add_image_iv, "field 'addImageIv'", ImageView.class);
    view1c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageClick(p0);
      }
    });
    // Back and commit have handlers but no field on the target, so only the listener is installed
    // and the view is kept in view1cc and view1c3.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    view1cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onCommitClick'");
    view1c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentShopActivity target = this.target;
    // A second unbind throws here instead of dereferencing the listener fields, which are already
    // null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound view fields are null, so any code in it that reads
    // them after unbinding sees null.
    target.haoPinIv = null;
    target.buManyiIv = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.anonymityIv = null;
    target.shopIconIv = null;
    target.shopNameTv = null;
    target.starBar = null;
    target.commentEt = null;
    target.image1 = null;
    target.image2 = null;
    target.addImageIv = null;

    // Each anonymous listener captures the final target, so clearing the listener removes the
    // view's reference back to the activity before the view reference itself is dropped.
    view1c6.setOnClickListener(null);
    view1c6 = null;
    view1c1.setOnClickListener(null);
    view1c1 = null;
    view1c8.setOnClickListener(null);
    view1c8 = null;
    view1c5.setOnClickListener(null);
    view1c5 = null;
    view1ca.setOnClickListener(null);
    view1ca = null;
    view1c7.setOnClickListener(null);
    view1c7 = null;
    view1cd.setOnClickListener(null);
    view1cd = null;
    view1c4.setOnClickListener(null);
    view1c4 = null;
    view1c9.setOnClickListener(null);
    view1c9 = null;
    view1c0.setOnClickListener(null);
    view1c0 = null;
    view1cb.setOnClickListener(null);
    view1cb = null;
    view1c2.setOnClickListener(null);
    view1c2 = null;
    view1cc.setOnClickListener(null);
    view1cc = null;
    view1c3.setOnClickListener(null);
    view1c3 = null;
  }
}
