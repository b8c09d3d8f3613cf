/*
 * Shows a full-width address picker anchored at the bottom, with two lists, selectable and not
 * selectable, and tells a subclass through onDismiss whether anything changed. Picking a
 * selectable row makes it the only selected entry and closes the dialog. Row child clicks and the
 * add button open the add_or_edit_address route, and that screen's results come back as EventBus
 * messages that add, edit or remove entries in place. Both lists share one position space:
 * selectable entries come first, then non-selectable ones offset by the selectable count.
 */
package com.bralanix.uilibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.AddAddressSuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.DeleteAddressPosition;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.EditAddressPosition;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.adapter.NotSelectAddressAdapter;
import com.bralanix.uilibrary.adapter.SelectAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SelectAddressDialog extends Dialog implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private Unbinder unbinder;

    @BindView(R.id.can_select_recyclerview)
    RecyclerView canSelectRecyclerview;
    @BindView(R.id.not_select_recyclerview)
    RecyclerView noteSelectRecyclerview;
    @BindView(R.id.des)
    TextView des;

    private SelectAddressAdapter canAdapter;
    private NotSelectAddressAdapter notAdapter;
    /**
     * Set by a selection change, an add, an edit or a delete, and never reset, so onDismiss
     * reports true if any of these happened during this instance's life.
     */
    private boolean hasChange;
    private List<AddressEntity> canSelectList = new ArrayList<>();
    private List<AddressEntity> notSelectList = new ArrayList<>();


    /**
     * Both lists must be non-null. The field initialisers are replaced by these references, so
     * additions, removals and selection flags land in the caller's own list objects.
     */
    public SelectAddressDialog(@NonNull Context context, int themeResId, List<AddressEntity> canSelectList, List<AddressEntity> notSelectList) {
        super(context, themeResId);
        this.canSelectList = canSelectList;
        this.notSelectList = notSelectList;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);
        unbinder = ButterKnife.bind(this);
        // Spans the screen width, wraps its height and sits at the bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        // Back presses and outside taps cannot dismiss, so every exit goes through onCloseClick or
        // onItemClick and reports hasChange.
        setCancelable(false);
        EventBus.getDefault().register(this);
        initView();

    }

    private void initView() {
        canAdapter = new SelectAddressAdapter(R.layout.adapter_can_select_address, canSelectList);
        canAdapter.bindToRecyclerView(canSelectRecyclerview);
        canAdapter.setOnItemChildClickListener(this);
        // Only the selectable list gets an item click listener, so positions in onItemClick always
        // index canSelectList.
        canAdapter.setOnItemClickListener(this);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(getContext());
        manager.setScrollEnabled(false);
        canSelectRecyclerview.setLayoutManager(manager);
        canSelectRecyclerview.setAdapter(canAdapter);

        notAdapter = new NotSelectAddressAdapter(R.layout.adapter_not_select_address, notSelectList);
        notAdapter.bindToRecyclerView(noteSelectRecyclerview);
        notAdapter.setOnItemChildClickListener(this);
        NoScrollLinearLayoutManager manager2 = new NoScrollLinearLayoutManager(getContext());
        manager2.setScrollEnabled(false);
        noteSelectRecyclerview.setLayoutManager(manager2);
        noteSelectRecyclerview.setAdapter(notAdapter);

        // An empty selectable list hides its RecyclerView, and onAddAddressSuccess shows it again.
        if (canSelectList.size() > 0) {
            canSelectRecyclerview.setVisibility(View.VISIBLE);
        } else {
            canSelectRecyclerview.setVisibility(View.GONE);
        }

        // The header text for the not-selectable section appears only when that list has entries.
        if (notSelectList.size() > 0) {
            des.setVisibility(View.VISIBLE);
            noteSelectRecyclerview.setVisibility(View.VISIBLE);
        } else {
            des.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.close_iv)
    public void onCloseClick(View view) {
        onDismiss(hasChange);
        dismiss();
    }

    @OnClick(R.id.add_address_rl)
    public void onAddAddressClick(View view) {
        ARouter.getInstance().build("/customer/add_or_edit_address").navigation();
    }

    public abstract void onDismiss(boolean hasChange);

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SelectAddressAdapter) {
            ARouter.getInstance().build("/customer/add_or_edit_address").withObject("address", canSelectList.get(position)).withInt("edit_or_delete_position", position).navigation();
        } else if (adapter instanceof NotSelectAddressAdapter) {
            // Non-selectable rows get a position past the selectable ones. With 3 selectable
            // entries, the non-selectable row at position 1 is sent as 4, and the edit and delete
            // handlers map it back.
            ARouter.getInstance().build("/customer/add_or_edit_address").withObject("address", notSelectList.get(position)).withInt("edit_or_delete_position", canSelectList.size() + position).navigation();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the row that is already selected only closes the dialog. Otherwise every flag is
        // cleared before the tapped row is set, which keeps exactly one entry selected.
        if (!canSelectList.get(position).isSelect()) {
            hasChange = true;
            for (AddressEntity entity : canSelectList) {
                entity.setSelect(false);
            }
            canSelectList.get(position).setSelect(true);
        }
        // The subclass hears the result before dismiss begins tearing the dialog down.
        onDismiss(hasChange);
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAddressSuccess(AddAddressSuccess success) {
        hasChange = true;
        if (canSelectRecyclerview.getVisibility() == View.GONE) {
            canSelectRecyclerview.setVisibility(View.VISIBLE);
        }
        // New addresses go to the top of the selectable list, which moves every existing
        // selectable entry, and every combined position after it, up by one.
        canSelectList.add(0, success.getAddressEntity());
        canAdapter.notifyItemInserted(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAddressSuccess(EditAddressPosition msg) {
        hasChange = true;
        int index = msg.getPosition();

        // Indexes past the last selectable entry belong to the other list. With 3 selectable
        // entries, index 4 updates non-selectable entry 1.
        if (index > canSelectList.size() - 1) {
            AddressEntity entity = notSelectList.get(index - canSelectList.size());

            // Fields are copied onto the existing entity instead of replacing the object, so the
            // caller's list keeps holding the same instance.
            entity.setHouseNumber(msg.getAddressEntity().getHouseNumber());
            entity.setPhone(msg.getAddressEntity().getPhone());
            entity.setUserName(msg.getAddressEntity().getUserName());
            entity.setAddress(msg.getAddressEntity().getAddress());
            entity.setLat(msg.getAddressEntity().getLat());
            entity.setLng(msg.getAddressEntity().getLng());

            notAdapter.notifyItemChanged(index - canSelectList.size());
        } else {
            AddressEntity entity = canSelectList.get(index);


            entity.setHouseNumber(msg.getAddressEntity().getHouseNumber());
            entity.setPhone(msg.getAddressEntity().getPhone());
            entity.setUserName(msg.getAddressEntity().getUserName());
            entity.setAddress(msg.getAddressEntity().getAddress());
            entity.setLat(msg.getAddressEntity().getLat());
            entity.setLng(msg.getAddressEntity().getLng());

            canAdapter.notifyItemChanged(index);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAddressSuccess(DeleteAddressPosition msg) {
        hasChange = true;
        int index = msg.getPosition();
        // Uses the same split as the edit handler. Emptying either list hides its section, and for
        // the not-selectable list its header as well.
        if (index > canSelectList.size() - 1) {
            notSelectList.remove(index - canSelectList.size());
            notAdapter.notifyItemRemoved(index - canSelectList.size());
            if (notSelectList.size() == 0) {
                noteSelectRecyclerview.setVisibility(View.GONE);
                des.setVisibility(View.GONE);
            }
        } else {
            canSelectList.remove(index);
            canAdapter.notifyItemRemoved(index);
            if (canSelectList.size() == 0) {
                canSelectRecyclerview.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first show onCreate has already bound and registered, so this runs only after a
        // detach has cleared unbinder. That avoids a second EventBus registration, which EventBus
        // rejects.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Unregistering is unconditional, so results that arrive while the dialog is detached are
        // not delivered to it.
        EventBus.getDefault().unregister(this);
    }

}
