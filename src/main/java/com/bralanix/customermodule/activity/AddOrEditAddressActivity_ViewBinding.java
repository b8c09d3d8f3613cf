/*
 * Connects an AddOrEditAddressActivity to its layout. The constructor fills five view fields and
 * puts a debounced click listener on four views, each forwarding to one handler on the activity.
 * The views with listeners are kept in fields so that unbind can detach them. unbind drops the
 * target first, then nulls the activity's fields and clears every listener, so it may run only
 * once.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class AddOrEditAddressActivity_ViewBinding implements Unbinder {
  private AddOrEditAddressActivity target;

  /**
   * These four fields hold the delete, back, address-row and save views, in the order the
   * constructor binds them, so unbind can reach them again.
   */
  private View view2131493022;

  private View view2131492930;

  private View view2131492908;

  private View view2131493316;

  @UiThread
  public AddOrEditAddressActivity_ViewBinding(AddOrEditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrEditAddressActivity_ViewBinding(final AddOrEditAddressActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once; the string names the field in that
    // error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.edit_name_ed, "field 'nameEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEditText'", EditText.class);
    target.houseNumEditText = Utils.findRequiredViewAsType(source, R.id.house_number_ed, "field 'houseNumEditText'", EditText.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_detail_tv, "field 'addressTv'", TextView.class);
    // delete_tv is both a field and a click source, so one lookup is reused: castView checks its
    // type for deleteTv, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onDeleteClick'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    view2131493022 = view;
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so one tap
    // gives one onDeleteClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    // back_iv, add_or_edit_address_rl and save_add_tv are bound only as click sources; the
    // activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    view2131492930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_or_edit_address_rl, "method 'onAddOrEditAddressClick'");
    view2131492908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddOrEditAddressClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_add_tv, "method 'onSaveAddressClick'");
    view2131493316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAddressClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditAddressActivity target = this.target;
    // Fails if the binding was already cleared; target is taken into a local before the field is
    // nulled so the view fields can still be reset below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.nameEditText = null;
    target.phoneEditText = null;
    target.houseNumEditText = null;
    target.addressTv = null;
    target.deleteTv = null;

    // Removing each listener drops its anonymous inner class, which holds a reference to the
    // activity.
    view2131493022.setOnClickListener(null);
    view2131493022 = null;
    view2131492930.setOnClickListener(null);
    view2131492930 = null;
    view2131492908.setOnClickListener(null);
    view2131492908 = null;
    view2131493316.setOnClickListener(null);
    view2131493316 = null;
  }
}
