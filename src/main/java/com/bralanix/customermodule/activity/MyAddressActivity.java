/*
 * Shows the user's saved addresses in a pull-to-refresh list loaded through MyAddressPresenter,
 * which reports back through the MyAddressView callbacks. Tapping any child view of an item opens
 * the add-or-edit route with that address and its position; the add button opens the same route
 * with no extras. Edits and deletions come back as bus events that carry the position and are
 * applied in place to addressEntityList, while an add event reloads the whole list. Both load
 * callbacks close the first-load progress dialog and the refresh indicator.
 */
package com.bralanix.customermodule.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.AddAddressSuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.DeleteAddressPosition;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.EditAddressPosition;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.MyAddressAdapter;
import com.bralanix.customermodule.mvp.present.MyAddressPresenter;
import com.bralanix.customermodule.mvp.view.MyAddressView;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen by the string "/customer/my_address".
 */
@Route(path = "/customer/my_address")
public class MyAddressActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener, MyAddressView, OnRefreshListener {
    @BindView(R2.id.address_recycler_view)
    RecyclerView addressRecyclerView;
    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private MyAddressAdapter myAddressAdapter;
    /**
     * The same list is passed to the adapter at creation and is only changed in place, with a
     * notify call after each change.
     */
    private List<AddressEntity> addressEntityList = new ArrayList<>();
    private MyAddressPresenter myAddressPresenter;

    /**
     * 初始化P层
     */
    @Override
    public void initPresenter() {
        // The presenter receives this activity as its MyAddressView, so results arrive in
        // onGetAddressListSuccess or onGetAddressListFailure.
        myAddressPresenter = new MyAddressPresenter(this);
    }

    /**
     * 得到P层
     */
    @Override
    public BasePresenter getPresenter() {
        return myAddressPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        // Binding comes before initView, which uses the recycler view and refresh layout.
        unbinder = ButterKnife.bind(MyAddressActivity.this);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        myAddressAdapter = new MyAddressAdapter(R.layout.adapter_my_address, addressEntityList);
        myAddressAdapter.setOnItemChildClickListener(this);
        myAddressAdapter.bindToRecyclerView(addressRecyclerView);
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressRecyclerView.setAdapter(myAddressAdapter);
        // Only pull-to-refresh is enabled, and each refresh reloads the full list through
        // initData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        // The dialog is shown only for the first load; both result callbacks dismiss it.
        ProgressDialogUtil.getInstance().showDialog(this);
        initData();
    }

    /**
     * 获取地址数据
     */
    private void initData() {
        // The result comes back asynchronously through the MyAddressView callbacks, not as a
        // return value.
        myAddressPresenter.getMyAddressList();
    }

    /**
     * 返回点击事件
     */
    @OnClick(R2.id.back_button)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 添加地址点击事件
     */
    @OnClick(R2.id.my_address_add_address)
    public void onAddAddressClick(View view) {
        // Same route as editing, but with no address or position, which the add-or-edit screen
        // receives as an empty form.
        ARouter.getInstance()
                .build("/customer/add_or_edit_address")
                .navigation();
    }

    /**
     * 修改地址点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position sent here comes back in EditAddressPosition or DeleteAddressPosition and is
        // used as an index into addressEntityList, so the list order must stay the same until
        // then.
        ARouter.getInstance()
                .build("/customer/add_or_edit_address")
                .withObject("address", addressEntityList.get(position))
                .withInt("edit_or_delete_position", position)
                .navigation();
    }

    /**
     * 刷新地址列表
     *
     * @param refreshLayout refresh layout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    /**
     * 添加地址成功，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAddressSuccess(AddAddressSuccess addAddressSuccess) {
        // A new address reloads the whole list from the presenter instead of inserting one row.
        initData();
    }

    /**
     * 修改地址成功，更新item
     *
     * @param editAddressPosition editAddressPosition
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAddressSuccess(EditAddressPosition editAddressPosition) {
        // Six fields are copied onto the existing entity and any other fields keep their values;
        // for example, position 2 updates and redraws only the third row.
        int changePosition = editAddressPosition.getPosition();
        AddressEntity addressEntity = addressEntityList.get(changePosition);
        addressEntity.setHouseNumber(editAddressPosition.getAddressEntity().getHouseNumber());
        addressEntity.setPhone(editAddressPosition.getAddressEntity().getPhone());
        addressEntity.setUserName(editAddressPosition.getAddressEntity().getUserName());
        addressEntity.setAddress(editAddressPosition.getAddressEntity().getAddress());
        addressEntity.setLat(editAddressPosition.getAddressEntity().getLat());
        addressEntity.setLng(editAddressPosition.getAddressEntity().getLng());
        myAddressAdapter.notifyItemChanged(changePosition);
    }

    /**
     * 删除地址成功，删除item
     *
     * @param deleteAddressPosition deleteAddressPosition
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAddressSuccess(DeleteAddressPosition deleteAddressPosition) {
        // Removal and notifyItemRemoved use the same position. The rows after it move up by one;
        // deleting position 1 of 3 moves the old position 2 to 1.
        addressEntityList.remove(deleteAddressPosition.getPosition());
        myAddressAdapter.notifyItemRemoved(deleteAddressPosition.getPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取地址列表成功
     *
     * @param addressList 获取的地址列表
     */
    @Override
    public void onGetAddressListSuccess(List<AddressEntity> addressList) {
        // The refresh indicator is closed and the contents are replaced; an empty result leaves an
        // empty list.
        ProgressDialogUtil.dismissDialog();
        smartRefreshLayout.finishRefresh();
        addressEntityList.clear();
        addressEntityList.addAll(addressList);
        myAddressAdapter.notifyDataSetChanged();
    }

    /**
     * 获取地址列表失败
     *
     * @param msg 信息
     */
    @Override
    public void onGetAddressListFailure(String msg) {
        // The existing rows stay as they are on failure, and a fixed toast is shown instead of
        // msg.
        ProgressDialogUtil.dismissDialog();
        smartRefreshLayout.finishRefresh();
        ToastUtil.showError(this, "获取地址列表失败");
    }
}
