/*
 * Shows the customer's paged order list under a header of often-bought shops, and lets the user
 * open an order, call its shop, or resume payment through WeChat or Alipay. OrderFragmentPresenter
 * does the loading and answers through the OrderFragmentView callbacks. The fields page, isRefresh
 * and totalCount are set before each request and read in those callbacks to decide whether a
 * result replaces or extends orderEntityList. Pull-to-refresh, load-more, payment success and
 * several EventBus events all lead to initData, which requests both the often-buy shops and the
 * current order page.
 */
package com.bralanix.customermodule.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BaseFragment;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.ali.PayResult;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LeavePayAndGoToOrderDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.NeedRefreshOrderList;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.TakeOrder;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WeChatPaySuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WechatPayFailure;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.OftenBuyAdapter;
import com.bralanix.customermodule.adapter.OrderAdapter;
import com.bralanix.customermodule.mvp.present.OrderFragmentPresenter;
import com.bralanix.customermodule.mvp.view.OrderFragmentView;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.OrderListResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.OrderService;
import com.bralanix.opensourcelibrary.util.WXUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;
import com.bralanix.uilibrary.widget.CallPhoneDialog;
import com.bralanix.uilibrary.widget.CallPhoneListDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 订单fragment
 */
public class OrderFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, OrderFragmentView,
        OnLoadMoreListener, OnRefreshListener {

    /**
     * Backing list handed to orderAdapter. It is changed in place with clear and addAll, so the
     * adapter keeps the same list instance. Click positions index straight into it.
     */
    private List<OrderEntity> orderEntityList = new ArrayList<>();
    /**
     * Backing list for oftenBuyAdapter, also changed in place.
     */
    private List<ShopEntity> oftenBuyShopList = new ArrayList<>();
    private OrderAdapter orderAdapter;
    private View inflate;
    private View headerView;
    private RecyclerView oftenBuyRecyclerView;
    private OftenBuyAdapter oftenBuyAdapter;
    private OrderFragmentPresenter orderFragmentPresenter;
    private CallPhoneDialog callPhoneDialog;
    private CallPhoneListDialog callPhoneListDialog;
    /**
     * True when the next order-list result must replace the list and reset totalCount; false when
     * it is a load-more page to append.
     */
    private boolean isRefresh;
    /**
     * Page number, starting at 1. onLoadMore raises it, and onGetOrderListFailure rolls it back
     * after a failed load-more.
     */
    private int page = 1;
    /**
     * Set only from refresh results. It decides whether load-more may fetch another page and
     * whether the empty-list hint is shown.
     */
    private int totalCount = 0;
    private TextView oftenBuyDes, myOrderDes;
    /**
     * Set only when this fragment sends a WeChat pay request, so that a later success event shows
     * the confirmation dialog instead of refreshing at once.
     */
    private boolean isNeedDialog = false;
    private BaseAlertDialog baseAlertDialog;
    /**
     * Marks the Message posted from the Alipay thread so mHandler knows how to read msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Empty-list hint inside the header, shown while totalCount is 0.
     */
    private TextView bgDesTv;
    @BindView(R2.id.order_recycler_view)
    RecyclerView orderRecyclerView;
    @BindView(R2.id.new_refresh_view)
    SmartRefreshLayout newRefreshView;

    @Override
    public void initPresenter() {
        // The presenter holds the Context it is given here, and every data request in this
        // fragment goes through it.
        orderFragmentPresenter = new OrderFragmentPresenter(getContext());
    }

    @Override
    public BasePresenter getPresenter() {
        return orderFragmentPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods only run
        // while the view exists.
        EventBus.getDefault().register(OrderFragment.this);
        initView();
        return inflate;
    }

    /**
     * The often-buy strip is a horizontal RecyclerView placed in a header view of orderAdapter, so
     * it scrolls together with the orders. Both adapters send clicks to this fragment.
     */
    private void initView() {
        orderAdapter = new OrderAdapter(R.layout.adapter_order, orderEntityList, getContext());
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.hearder_order, null);
        oftenBuyDes = (TextView) headerView.findViewById(R.id.often_buy_des_tv);
        myOrderDes = (TextView) headerView.findViewById(R.id.my_order_des);
        oftenBuyRecyclerView = (RecyclerView) headerView.findViewById(R.id.header_often_buy_recycler_view);
        bgDesTv = (TextView) headerView.findViewById(R.id.bg_des_tv);
        oftenBuyAdapter = new OftenBuyAdapter(R.layout.adapter_often_buy, oftenBuyShopList, getContext());
        LinearLayoutManager oftenBuyLinearLayoutManager = new LinearLayoutManager(getContext());
        oftenBuyLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        oftenBuyAdapter.bindToRecyclerView(oftenBuyRecyclerView);
        oftenBuyRecyclerView.setLayoutManager(oftenBuyLinearLayoutManager);
        oftenBuyRecyclerView.setAdapter(oftenBuyAdapter);
        oftenBuyAdapter.setOnItemClickListener(OrderFragment.this);
        orderAdapter.bindToRecyclerView(orderRecyclerView);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(OrderFragment.this);
        orderAdapter.setOnItemChildClickListener(OrderFragment.this);
        orderAdapter.addHeaderView(headerView);
        newRefreshView.setOnLoadMoreListener(OrderFragment.this);
        newRefreshView.setOnRefreshListener(OrderFragment.this);
        // The first load counts as a refresh, so its result sets totalCount and fills the list
        // from empty.
        isRefresh = true;
        // The order-list callbacks dismiss this progress dialog; the often-buy callbacks do not.
        ProgressDialogUtil.getInstance().showDialog(getContext());
        initData();
    }

    private void initData() {
        // The two requests are started with no ordering between them. Each callback updates only
        // its own part of the screen.
        orderFragmentPresenter.getOftenBuyShopList();
        orderFragmentPresenter.getOrderList(page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters share this listener, so the adapter's type decides which list the position
        // belongs to.
        if (adapter instanceof OftenBuyAdapter) {
            ARouter.getInstance().build("/customer/shop_detail")
                    .withObject("shopDetail", oftenBuyShopList.get(position))
                    .navigation();
        }else if(adapter instanceof OrderAdapter){
            goToOrderDetail(orderEntityList.get(position).getState(),orderEntityList.get(position).getOrderId());
        }
    }

    //跳转至订单详情
    private void goToOrderDetail(int orderState,String orderId) {
        // In-progress states open the map-based detail screen, and finished, abnormal, cancelled
        // or closed states open the finish/cancel screen. A state that matches no case opens
        // nothing.
        switch (orderState) {
            case OrderEntity.SHOP_TAKE_ORDER:
            case OrderEntity.TAKE_COMMODITY:
            case OrderEntity.DELIVERING:
            case OrderEntity.ORDER_SUBMIT:
            case OrderEntity.PART_TAKE_ORDER:
            case OrderEntity.PAY:
            case OrderEntity.WAITING_ALLOCATION:
                ARouter.getInstance().build("/customer/order_has_map")
                        .withString("order_id", orderId)
                        .withInt("order_state", orderState)
                        .navigation();
                break;
            case OrderEntity.FINISH:
            case OrderEntity.ABNORMAL:
            case OrderEntity.CANCEL:
            case OrderEntity.CLOSE:
                ARouter.getInstance().build("/customer/order_finish_or_cancel")
                        .withString("order_id", orderId)
                        .withInt("order_state", orderState)
                        .navigation();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The list row lacks the shop contacts, so the order detail is fetched first. Two or more
        // shops open a list dialog; otherwise the first shop's phone number goes to a
        // single-number dialog. Any earlier dialog of the same kind is dismissed before it is
        // replaced, so only one stays open.
        if (view.getId() == R.id.contact_shop_tv){
            RetrofitFactory.getHaveTokenBaseRetrofit()
                    .create(OrderService.class)
                    .getOrderDetail(orderEntityList.get(position).getOrderId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseWebObserver<BaseResult<OrderEntity>>(getContext()) {
                        @Override
                        public void onNext(BaseResult<OrderEntity> baseResult) {
                            super.onNext(baseResult);
                            if (baseResult.isSuccess()
                                    && baseResult.getData() != null){
                                if (baseResult.getData().getOrderShopList().size() > 1){
                                    if (callPhoneListDialog != null){
                                        callPhoneListDialog.dismiss();
                                    }
                                    callPhoneListDialog = new CallPhoneListDialog(OrderFragment.this.getContext(), com.bralanix.uilibrary.R.style.share_dialog,
                                            baseResult.getData().getOrderShopList(), "联系商家");
                                    callPhoneListDialog.show();
                                }else {
                                    if (callPhoneDialog != null) {
                                        callPhoneDialog.dismiss();
                                    }
                                    callPhoneDialog = new CallPhoneDialog(OrderFragment.this.getContext(), com.bralanix.uilibrary.R.style.share_dialog,
                                            baseResult.getData().getOrderShopList().get(0).getPhoneNum(), "联系商家");
                                    callPhoneDialog.show();
                                }
                            }
                        }
                    });

        }else if (view.getId() == R.id.pay_tv){
            // onGetWeChatPayDetailSuccess/Failure or onGetAliPayDetailSuccess/Failure dismisses
            // this dialog.
            ProgressDialogUtil.getInstance().showDialog(getContext());
            // payType 1 resumes payment through WeChat; every other value goes to Alipay.
            if (orderEntityList.get(position).getPayType() == 1) {
                orderFragmentPresenter.continueWeChatPay(orderEntityList.get(position).getOrderId());
            } else {
                orderFragmentPresenter.continueAliPay(orderEntityList.get(position).getOrderId());
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // More pages remain while fewer orders are loaded than the server total. Example:
        // totalCount 25 with 20 loaded requests page 2; with 25 loaded the toast is shown instead.
        if (orderEntityList.size() < totalCount) {
            page++;
            isRefresh = false;
            initData();
        } else {
            ToastUtil.showError(getContext(), "没有更多订单了");
            // No request is made on this branch, so the load-more animation must be closed here.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always starts again from page 1.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onGetOrderListSuccess(OrderListResult orderListResult) {
        ProgressDialogUtil.dismissDialog();
        // Both indicators are closed because the callback cannot tell which gesture started the
        // request.
        newRefreshView.finishLoadMore();
        newRefreshView.finishRefresh();
        // Only a refresh clears the list and records the total. Example: a refresh returns 20
        // orders with total 25, then page 2 adds 5, giving 25 rows.
        if (isRefresh) {
            totalCount = orderListResult.getTotalCount();
            orderEntityList.clear();
        }
        // A null or empty page leaves the list as it is, but the adapter is still notified.
        if (orderListResult.getPageList() != null && orderListResult.getPageList().size() > 0){
            orderEntityList.addAll(orderListResult.getPageList());
        }
        orderAdapter.notifyDataSetChanged();
        // The hint depends on the server total, not on how many rows are loaded.
        if (totalCount == 0){
            bgDesTv.setVisibility(View.VISIBLE);
        }else {
            bgDesTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetOrderListFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        newRefreshView.finishLoadMore();
        newRefreshView.finishRefresh();
        ToastUtil.showError(getContext(), message);
        // Undoes the increment from onLoadMore so the same page is asked for again. Example: page
        // 3 fails and becomes 2, and the next load-more asks for 3 again.
        if (!isRefresh && page > 1) {
            page--;
        }
        if (totalCount == 0){
            bgDesTv.setVisibility(View.VISIBLE);
        }else {
            bgDesTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetWeChatPayDetailSuccess(WeChatPayRequest weChatPayRequest) {
        ProgressDialogUtil.dismissDialog();
        callWeChatToPay(weChatPayRequest);
    }

    /**
     * If WeChat is available, isNeedDialog is set before the request is sent so the success event
     * will show the dialog. The PayReq fields are copied one to one from the server's pay details.
     * If WeChat is unavailable, only a toast is shown and the flag stays false.
     */
    private void callWeChatToPay(WeChatPayRequest weChatPayRequest) {
        if (WXUtil.isWechatAvailable(getContext(), CJSBusinessConstant.WX_APP_ID)) {
            isNeedDialog = true;
            IWXAPI iwxapi = WXUtil.getIWXAPI(getContext(), CJSBusinessConstant.WX_APP_ID);
            iwxapi.registerApp(CJSBusinessConstant.WX_APP_ID);
            PayReq payReq = new PayReq();
            payReq.appId = weChatPayRequest.getAppId();
            payReq.partnerId = weChatPayRequest.getPartnerId();
            payReq.prepayId = weChatPayRequest.getPrepayId();
            payReq.packageValue = weChatPayRequest.getPackageStr();
            payReq.nonceStr = weChatPayRequest.getNoncestr();
            payReq.timeStamp = weChatPayRequest.getTimestamp();
            payReq.sign = weChatPayRequest.getSign();
            iwxapi.sendReq(payReq);
        } else {
            ToastUtil.showError(getContext(), "请先安装微信");
        }
    }

    /**
     * A success that this fragment started shows the reminder dialog and reloads from page 1 once
     * the user confirms. Any other success reloads at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPaySuccess(WeChatPaySuccess paySuccess) {
        if (isNeedDialog) {
            // Cleared first so a repeated success event does not show the dialog again.
            isNeedDialog = false;
            // The old dialog is dismissed before the field is replaced, so only one stays open.
            if (baseAlertDialog != null) {
                baseAlertDialog.dismiss();
            }
            baseAlertDialog = new BaseAlertDialog(getContext());
            baseAlertDialog.show();
            baseAlertDialog.setMessage("在收到商品之前，请保持电话畅通，以免挨饿哦~")
                    .setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            baseAlertDialog.dismiss();
                            page = 1;
                            isRefresh = true;
                            initData();
                        }
                    })
                    .setPositiveButtonColor(Color.parseColor("#BC4A36"));
        } else {
            page = 1;
            isRefresh = true;
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayFailure(WechatPayFailure wechatPayFailure) {
        // Clearing the flag makes a later success event just refresh the list.
        isNeedDialog = false;
    }

    @Override
    public void onGetWeChatPayDetailFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(getContext(), message);
    }

    @Override
    public void onGetAliPayDetailSuccess(String aliPayDetail) {
        ProgressDialogUtil.dismissDialog();
        callAliPay(aliPayDetail);
    }

    /**
     * payV2 runs on a new thread, and its result map is posted through mHandler so that it is
     * handled on the thread that owns the handler.
     */
    private void callAliPay(String aliPayDetail) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // getActivity() is read when the thread runs, not when callAliPay is called.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(aliPayDetail, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String resultMessage = payResult.getMemo();
                    // Status "9000" takes the success path: the reminder dialog, then a reload
                    // from page 1 on confirm. Any other status shows the result memo as an error.
                    if (resultStatus.equalsIgnoreCase("9000")) {
                        if (baseAlertDialog != null){
                            baseAlertDialog.dismiss();
                        }
                        baseAlertDialog = new BaseAlertDialog(getContext());
                        baseAlertDialog.show();
                        baseAlertDialog.setMessage("在收到商品之前，请保持电话畅通，以免挨饿哦~")
                                .setPositiveButton("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        baseAlertDialog.dismiss();
                                        page = 1;
                                        isRefresh = true;
                                        initData();
                                    }
                                })
                                .setPositiveButtonColor(Color.parseColor("#BC4A36"));
                    } else {
                        ToastUtil.showError(getContext(), resultMessage);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onGetAliPayDetailFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(getContext(), message);
    }

    @Override
    public void onGetOftenBuyShopListSuccess(List<ShopEntity> shopEntityList) {
        // A non-empty result shows the header labels and replaces the shop list. An empty result
        // hides only the often-buy label and list and leaves myOrderDes as it was.
        if (shopEntityList.size() > 0){
            oftenBuyDes.setVisibility(View.VISIBLE);
            myOrderDes.setVisibility(View.VISIBLE);
            oftenBuyRecyclerView.setVisibility(View.VISIBLE);
            oftenBuyShopList.clear();
            oftenBuyShopList.addAll(shopEntityList);
            oftenBuyAdapter.notifyDataSetChanged();
        }else {
            oftenBuyDes.setVisibility(View.GONE);
            oftenBuyRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetOftenBuyShopListFailure(String message) {
        // On failure the often-buy section is hidden and the order list is left alone.
        oftenBuyDes.setVisibility(View.GONE);
        oftenBuyRecyclerView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedGoToOrderDetail(LeavePayAndGoToOrderDetail orderDetail) {
        // The list reloads from page 1, then the map-based detail screen opens with the id and
        // state carried by the event. That state is not checked against the mapping in
        // goToOrderDetail.
        page = 1;
        isRefresh = true;
        initData();
        ARouter.getInstance().build("/customer/order_has_map")
                .withString("order_id", orderDetail.getOrderId())
                .withInt("order_state", orderDetail.getState())
                .navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeOrder(TakeOrder takeOrder){
        // Any TakeOrder event reloads the order list from page 1.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRefresh(NeedRefreshOrderList needRefreshOrderList){
        // Same reset as onTakeOrder: back to page 1 and replace the list.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(OrderFragment.this);
    }
}
