/*
 * A form screen that creates an address or edits an existing one, chosen by whether the "address"
 * extra is present. A place picked on the map arrives over EventBus and onSelectAddress copies it
 * into addressEntity; saving checks name, phone and place, copies the text boxes into the same
 * entity and hands it to the presenter. Each success callback dismisses the progress dialog, posts
 * its result event and closes the screen, while failure only shows a toast. The screen registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.bralanix.customermodule.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.AddAddressSuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.DeleteAddressPosition;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.EditAddressPosition;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.mvp.present.AddOrEditAddressPresenter;
import com.bralanix.customermodule.mvp.view.AddOrEditAddressView;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds an address, or edits or deletes the one passed as "address" (with its list position as
 * "edit_or_delete_position"). The place comes from the map screen, which posts an AddressEntity.
 * Results go out as AddAddressSuccess, EditAddressPosition or DeleteAddressPosition.
 */
@Route(path = "/customer/add_or_edit_address")
public class AddOrEditAddressActivity extends BaseSwipeBackActivity implements AddOrEditAddressView {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.edit_name_ed)
    EditText nameEditText;
    @BindView(R.id.phone_ed)
    EditText phoneEditText;
    @BindView(R.id.house_number_ed)
    EditText houseNumEditText;
    @BindView(R.id.address_detail_tv)
    TextView addressTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;

    private AddOrEditAddressPresenter addOrEditAddressPresenter;
    // null when adding
    private AddressEntity editAddressEntity;
    /**
     * List position of the address being edited, read from edit_or_delete_position; stays 0 when
     * adding or when the extra is missing, and goes back out in the edit and delete events.
     */
    private int position;
    // the entity being saved; holds the place picked on the map
    private AddressEntity addressEntity = new AddressEntity();
    /**
     * Kept so a later delete tap can dismiss the previous dialog before building a new one.
     */
    private BaseAlertDialog baseAlertDialog;

    @Override
    public void initPresenter() {
        addOrEditAddressPresenter = new AddOrEditAddressPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return addOrEditAddressPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_address);
        unbinder = ButterKnife.bind(this);
        // Without this registration onSelectAddress would never receive the place posted by the
        // map screen.
        EventBus.getDefault().register(this);
        // The address comes as a JSON string, not a Parcelable; a null extra means the screen is
        // adding.
        String address = getIntent().getStringExtra("address");
        if (address != null) {
            // Parsed through the SerializationService ARouter resolves, the same JSON conversion
            // that withObject uses.
            editAddressEntity = ARouter.getInstance().navigation(SerializationService.class).parseObject(address, AddressEntity.class);
            position = getIntent().getIntExtra("edit_or_delete_position", 0);
            // Both fields now point at one object, so map picks and saved form values change the
            // edited address in place while editAddressEntity stays non-null as the edit marker.
            addressEntity = editAddressEntity;
            titleTv.setText(R.string.account_edit_address);
            // The delete label is made visible only in edit mode, which is what lets onDeleteClick
            // rely on editAddressEntity.
            deleteTv.setVisibility(View.VISIBLE);
            nameEditText.setText(addressEntity.getUserName());
            phoneEditText.setText(addressEntity.getPhone());
            houseNumEditText.setText(addressEntity.getHouseNumber());
            addressTv.setText(addressEntity.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus drops its reference to the finished
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.back_iv)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.add_or_edit_address_rl)
    public void onAddOrEditAddressClick(View view) {
        Postcard postcard = ARouter.getInstance().build("/customer/select_gaode_map");
        // The current place goes to the map only when a latitude is set, as when editing or after
        // an earlier pick; a fresh address opens the map with no starting point.
        if (StringUtil.isNotEmpty(addressEntity.getLat())) {
            postcard.withObject("firstAddressEntity", addressEntity);
        }
        postcard.navigation();
    }

    /**
     * 地图选点返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAddress(AddressEntity selectAddress) {
        // Copies only the place fields, so the name, phone, house number and address id already on
        // the entity survive; any AddressEntity posted on the bus lands here because EventBus
        // matches by type.
        addressEntity.setAddress(selectAddress.getAddress());
        addressEntity.setAddressDes(selectAddress.getAddressDes());
        addressEntity.setLat(selectAddress.getLat());
        addressEntity.setLng(selectAddress.getLng());
        addressTv.setText(selectAddress.getAddress());
    }

    @OnClick(R.id.save_add_tv)
    public void onSaveAddressClick(View view) {
        // Inputs are trimmed, so a name of only spaces counts as empty and is rejected.
        String name = nameEditText.getText().toString().trim();
        String phone = phoneEditText.getText().toString().trim();
        // Checks run in the order name, phone, place and only the first failure is shown; the
        // house number is optional and may stay empty.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showError(this, "请填写联系人姓名");
        } else if (StringUtil.isEmpty(phone)) {
            ToastUtil.showError(this, "请填写联系人手机号");
        } else if (StringUtil.isEmpty(addressEntity.getAddress())) {
            ToastUtil.showError(this, "请选择收货地址");
        } else {
            // Form values reach addressEntity only after every check passes, so a rejected save
            // leaves the entity untouched.
            addressEntity.setUserName(name);
            addressEntity.setPhone(phone);
            addressEntity.setHouseNumber(houseNumEditText.getText().toString().trim());
            // The dialog stays up until a presenter callback, success or failure, dismisses it.
            ProgressDialogUtil.getInstance().showDialog(this);
            // A null editAddressEntity is what chooses add over edit.
            if (editAddressEntity == null) {
                addOrEditAddressPresenter.addAddress(addressEntity);
            } else {
                // Edit sends the id the address was launched with, since addressEntity is that
                // parsed object.
                addOrEditAddressPresenter.editAddress(addressEntity.getAddressId(), addressEntity);
            }
        }
    }

    @OnClick(R.id.delete_tv)
    public void onDeleteClick(View view) {
        // Repeated taps leave only the newest dialog showing.
        if (baseAlertDialog != null) {
            baseAlertDialog.dismiss();
        }
        baseAlertDialog = new BaseAlertDialog(this);
        baseAlertDialog.show();
        baseAlertDialog.setMessage("确定要删除该地址吗?").setMessageColor(Color.parseColor("#000000"))
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming closes the dialog, shows progress and deletes by the id of
                        // the address passed in at launch.
                        baseAlertDialog.dismiss();
                        ProgressDialogUtil.getInstance().showDialog(AddOrEditAddressActivity.this);
                        addOrEditAddressPresenter.deleteAddress(editAddressEntity.getAddressId());
                    }
                }).setPositiveButtonColor(Color.parseColor("#BC4A36"))
                .setNegativeButton("取消", null)
                .setNegativeButtonColor(Color.parseColor("#545454"));
    }

    @Override
    public void onAddOrEditOrDeleteFailure(String msg) {
        // One failure path for add, edit and delete; the screen stays open with its input so the
        // user can try again.
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(this, msg);
    }

    @Override
    public void onAddAddressSuccess(String id) {
        ProgressDialogUtil.dismissDialog();
        // The server's new id is stored before posting, so receivers get an address they can later
        // edit or delete.
        addressEntity.setAddressId(id);
        AddAddressSuccess addAddressSuccess = new AddAddressSuccess();
        addAddressSuccess.setAddressEntity(addressEntity);
        // The event is posted before finish so the receiving list gets the new address while this
        // screen closes.
        EventBus.getDefault().post(addAddressSuccess);
        finish();
    }

    @Override
    public void onEditAddressSuccess() {
        ProgressDialogUtil.dismissDialog();
        // Sends the launch position with the saved entity, which in edit mode is the same object
        // as editAddressEntity.
        EventBus.getDefault().post(new EditAddressPosition(position, addressEntity));
        finish();
    }

    @Override
    public void onDeleteAddressSuccess() {
        ProgressDialogUtil.dismissDialog();
        // Carries editAddressEntity, the launched address including any map pick made since,
        // because both fields share one object.
        EventBus.getDefault().post(new DeleteAddressPosition(position, editAddressEntity));
        finish();
    }
}
