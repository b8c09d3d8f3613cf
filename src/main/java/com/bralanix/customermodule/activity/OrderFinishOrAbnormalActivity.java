/*
 * Requests one order by id through the presenter and fills the header, shop rows and money lines
 * when onGetOrderDetailSuccess answers. The shop list is a single ArrayList shared with
 * OrderShopAdapter, so every load clears and refills it in place before notifying. A row's contact
 * button opens a call dialog and its comment button routes to the comment screen; a FinishComment
 * on the bus sends the same detail request again. Tapping a shop fetches it again by id with the
 * saved location before opening the shop screen.
 */
package com.bralanix.customermodule.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.DateUtil;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.FinishComment;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.OrderShopAdapter;
import com.bralanix.customermodule.mvp.present.OrderFinishOrAbnormalPresenter;
import com.bralanix.customermodule.mvp.view.OrderFinishOrAbnormalView;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestShopListByIds;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.CallPhoneDialog;
import com.bralanix.uilibrary.widget.NoScrollLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The detail of an order that is over (finished, abnormal, cancelled or closed), opened from the
 * order list with the extras order_id and order_state: its state, shops and commodities, money,
 * address and number. In a finished order each shop not yet commented on offers a comment, which
 * opens the comment screen; the detail reloads when that comment is saved.
 */
@Route(path = "/customer/order_finish_or_cancel")
public class OrderFinishOrAbnormalActivity extends BaseSwipeBackActivity implements OrderFinishOrAbnormalView,
        BaseQuickAdapter.OnItemChildClickListener, OrderShopAdapter.GoToShopActivityIF {

    /**
     * Extra keys launchers must use; the state extra only seeds the header and the adapter until
     * the detail reply replaces the header text.
     */
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_STATE = "order_state";

    private OrderFinishOrAbnormalPresenter orderFinishOrAbnormalPresenter;
    private String orderId;
    /**
     * Handed to the adapter once in onCreate; it must be changed in place, never reassigned, or
     * the adapter keeps showing the old list.
     */
    private List<ShopEntity> orderShopEntityList = new ArrayList<>();
    private OrderShopAdapter orderShopAdapter;
    private TextView orderStateDesTv, packFeeSumTv, deliverySumTv, orderDiscountSumTv, orderSumMoneyTv;
    private TextView addressTv, buyerDesTv, orderNumTv, orderDateTv;
    /**
     * Kept so a new call dialog can dismiss the previous one first.
     */
    private CallPhoneDialog callPhoneDialog;

    @Override
    public void initPresenter() {
        orderFinishOrAbnormalPresenter = new OrderFinishOrAbnormalPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return orderFinishOrAbnormalPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish_or_abnormal);
        orderStateDesTv = findViewById(R.id.order_state_des_tv);
        packFeeSumTv = findViewById(R.id.packfee_sum_tv);
        deliverySumTv = findViewById(R.id.delivery_sum_tv);
        orderDiscountSumTv = findViewById(R.id.order_discount_sum_tv);
        orderSumMoneyTv = findViewById(R.id.order_sum_money_tv);
        addressTv = findViewById(R.id.delivery_address_tv);
        buyerDesTv = findViewById(R.id.delivery_buyer_tv);
        orderNumTv = findViewById(R.id.order_num_tv);
        orderDateTv = findViewById(R.id.order_date_tv);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        orderId = getIntent().getStringExtra(ORDER_ID);
        // A missing state extra gives 0, which stateDes turns into an empty header unless 0
        // matches one of its cases.
        int orderState = getIntent().getIntExtra(ORDER_STATE, 0);
        // The launch state fills the header at once so it is not blank while the detail loads.
        orderStateDesTv.setText(stateDes(orderState));

        RecyclerView recyclerView = findViewById(R.id.order_shop_recycler);
        // The adapter gets the launch state, which stays as given even after the detail arrives
        // with its own state.
        orderShopAdapter = new OrderShopAdapter(R.layout.adapter_order_shop, orderShopEntityList, orderState, this, this);
        orderShopAdapter.bindToRecyclerView(recyclerView);
        orderShopAdapter.setOnItemChildClickListener(this);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
        // The shop list itself does not scroll; its rows are laid out in full.
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderShopAdapter);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Either the success or the failure callback dismisses this dialog.
        ProgressDialogUtil.getInstance().showDialog(this);
        orderFinishOrAbnormalPresenter.getOrderDetail(orderId);
    }

    /**
     * Turns the finished, abnormal, cancelled and closed states into their Chinese labels; any
     * other value gives an empty string.
     */
    private static String stateDes(int orderState) {
        switch (orderState) {
            case OrderEntity.FINISH:
                return "已完成";
            case OrderEntity.ABNORMAL:
                return "订单异常";
            case OrderEntity.CANCEL:
                return "已取消";
            case OrderEntity.CLOSE:
                return "订单已关闭";
            default:
                return "";
        }
    }

    @Override
    public void onGetOrderDetailSuccess(OrderEntity orderEntity) {
        ProgressDialogUtil.dismissDialog();
        // Set again from the server's state, which may differ from the launch extra.
        orderStateDesTv.setText(stateDes(orderEntity.getState()));
        // Clear then addAll keeps the adapter's list object, so a reload after a comment replaces
        // the rows instead of appending to them.
        orderShopEntityList.clear();
        orderShopEntityList.addAll(orderEntity.getOrderShopList());
        orderShopAdapter.notifyDataSetChanged();
        // Amounts are in fen and PennyToYuanUtil turns them into yuan, so 150 stands for 1.50 yuan
        // behind the ¥ sign.
        packFeeSumTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(orderEntity.getPackFee()));
        deliverySumTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(orderEntity.getDeliveryFee()));
        orderDiscountSumTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(orderEntity.getDiscountFee()));
        orderSumMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(orderEntity.getSumPrice()));
        addressTv.setText(orderEntity.getAddressDes());
        buyerDesTv.setText(orderEntity.getBuyerDes());
        orderNumTv.setText(orderEntity.getOrderId());
        // The Date constructor reads getOrderDate as milliseconds since the epoch.
        orderDateTv.setText(DateUtil.formatToOredrDate(new Date(orderEntity.getOrderDate())));
    }

    @Override
    public void onGetOrderDetailFailure(String msg) {
        // Rows and money lines stay as they were, so a failed first load leaves them empty.
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(this, msg);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's shop is taken from the shared list by the adapter position.
        ShopEntity shopEntity = orderShopEntityList.get(position);
        if (view.getId() == R.id.contact_shop_rl) {
            if (callPhoneDialog != null) {
                callPhoneDialog.dismiss();
            }
            // Replaces any open call dialog with one for this shop's phone number.
            callPhoneDialog = new CallPhoneDialog(this, com.bralanix.uilibrary.R.style.share_dialog, shopEntity.getPhoneNum(), "联系商家");
            callPhoneDialog.show();
        } else if (view.getId() == R.id.comment_shop_rl) {
            // Passes the shop's icon, name and id, this order's id and the row position under the
            // comment screen's keys.
            ARouter.getInstance().build("/customer/comment_shop")
                    .withString(CommentShopActivity.SHOP_ICON, shopEntity.getShopIcon())
                    .withString(CommentShopActivity.SHOP_NAME, shopEntity.getShopName())
                    .withString(CommentShopActivity.SHOP_ID, shopEntity.getId())
                    .withString(CommentShopActivity.ORDER_ID, orderId)
                    .withInt(CommentShopActivity.NOTIFY_POSITION, position)
                    .navigation();
        }
    }

    /**
     * Opens the shop as the order detail with the map does: the shop is fetched by id with the
     * saved location, so the shop screen gets its distance and delivery data.
     */
    @Override
    public void goToShopActivity(int position) {
        // Reads the stored location; its coordinates go into the request as strings.
        LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(this);
        RequestShopListByIds requestShopListByIds = new RequestShopListByIds();
        requestShopListByIds.setLng(String.valueOf(locationDetailEntity.getLng()));
        requestShopListByIds.setLat(String.valueOf(locationDetailEntity.getLat()));
        // Asks for the one tapped shop, so only the first result matters.
        requestShopListByIds.setShopIdList(Collections.singletonList(orderShopEntityList.get(position).getId()));
        // Uses the Retrofit with the token; the call runs on the io scheduler and the reply is
        // handled on the main thread, where navigation happens.
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(ShopService.class)
                .getShopListByIds(requestShopListByIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<List<ShopEntity>>>(this) {
                    @Override
                    public void onNext(BaseResult<List<ShopEntity>> result) {
                        super.onNext(result);
                        // Opens the shop only when the call succeeded and returned at least one
                        // shop; otherwise the tap does nothing here.
                        if (result.isSuccess() && result.getData() != null && result.getData().size() > 0) {
                            // The shop travels as JSON under shopDetail through the app's
                            // SerializationService.
                            ARouter.getInstance().build("/customer/shop_detail")
                                    .withObject("shopDetail", result.getData().get(0))
                                    .navigation();
                        }
                    }
                });
    }

    /**
     * A comment was saved: the detail is loaded again, so that shop no longer offers a comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishComment(FinishComment finishComment) {
        // Reloads without the progress dialog; onGetOrderDetailSuccess then refills the rows and
        // money lines.
        orderFinishOrAbnormalPresenter.getOrderDetail(orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops FinishComment from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
