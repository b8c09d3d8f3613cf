/*
 * Shows one customer order: it loads the order detail through the presenter, fills in the price,
 * address and delivery texts, switches the action rows to fit the order's state, and draws markers
 * and a driving route on the map. onCreate binds the views, registers for EventBus and starts the
 * detail request. The presenter answers through onGetOrderDetailSuccess, which runs changeState
 * and then addMapMarKer, and addMapMarKer picks one of four map renderers by orderState. Click
 * handlers start payment, confirmation, refund or phone dialogs, and their success callbacks post
 * refresh events and finish the screen. The steps share currentOrderEntity, deliveryEntity,
 * orderShopEntityList, baseAlertDialog and the recordClock countdown, so every order-dependent
 * handler needs the detail to have loaded first.
 */
package com.bralanix.customermodule.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.DateUtil;
import com.bralanix.basecommonlibrary.util.DimensionUtil;
import com.bralanix.basecommonlibrary.util.LogUtil;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.basecommonlibrary.util.TimeUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.SystemEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.ali.PayResult;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.DeliveryEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LeavePayAndGoToOrderDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.NeedRefreshOrderList;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.OrderCreate;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.TakeOrder;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WeChatPaySuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WechatPayFailure;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.OrderShopAdapter;
import com.bralanix.customermodule.mvp.present.OrderHasMapPresenter;
import com.bralanix.customermodule.mvp.view.OrderHasMapView;
import com.bralanix.gaodemaplibrary.overlay.DrivingRouteOverlay;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestShopListByIds;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;
import com.bralanix.opensourcelibrary.util.WXUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;
import com.bralanix.uilibrary.widget.CallPhoneDialog;
import com.bralanix.uilibrary.widget.CallPhoneListDialog;
import com.bralanix.uilibrary.widget.NoScrollLinearLayoutManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter route of this screen. onReFreshClick and onTakeOrder build this same path to open a
 * fresh copy of the screen before finishing the current one.
 */
@Route(path = "/customer/order_has_map")
public class OrderHasMapActivity extends BaseSwipeBackActivity implements
        BaseQuickAdapter.OnItemChildClickListener, OrderShopAdapter.GoToShopActivityIF, OrderHasMapView {

    /**
     * Created in initPresenter. Every network call goes through it, and the results come back
     * through the OrderHasMapView callbacks below.
     */
    private OrderHasMapPresenter orderHasMapPresenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.map_view)
    MapView mapView;

    /**
     * Stays null until onGetOrderDetailSuccess takes it from mapView, so no map renderer may run
     * before the detail has arrived.
     */
    private AMap aMap;
    private MyLocationStyle myLocationStyle;

    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.deliverySumTv)
    TextView deliverySumTv;
    @BindView(R.id.previousDeliverySumTv)
    TextView previousDeliverySumTv;
    @BindView(R.id.buyerDesTv)
    TextView buyerDesTv;
    @BindView(R.id.orderNumTv)
    TextView orderNumTv;
    @BindView(R.id.orderDateTv)
    TextView orderDateTv;

    @BindView(R.id.deliveryNameTv)
    TextView deliveryNameTv;

    @BindView(R.id.contact_delivery_top_rl)
    RelativeLayout contactDeliveryTopRl;
    @BindView(R.id.contact_delivery_rl)
    RelativeLayout contactDeliveryRl;
    @BindView(R.id.contact_platform_rl)
    RelativeLayout contactPlatformRl;
    @BindView(R.id.platform_discount_fee_rl)
    RelativeLayout platformDiscountfeeRl;
    @BindView(R.id.platform_discount_fee_tv)
    TextView platformDiscountfeeTv;
    @BindView(R.id.contact_shop_rl)
    RelativeLayout contactShopRl;

    @BindView(R.id.order_state_des_tv)
    TextView orderStateDesTv;

    @BindView(R.id.pay_rl)
    RelativeLayout payRl;

    @BindView(R.id.confirm_order_rl)
    RelativeLayout confirmOrderRl;
    @BindView(R.id.close_order_rl)
    RelativeLayout closeOrderRl;
    @BindView(R.id.refund_rl)
    RelativeLayout refundRl;
    @BindView(R.id.orderSumMoneyTv)
    TextView orderSumMoneyTv;
    @BindView(R.id.order_discount_sum_tv)
    TextView orderDiscountSumTv;
    @BindView(R.id.package_fee_sum_tv)
    TextView packFeeSumTv;
    @BindView(R.id.order_price_rl)
    RelativeLayout orderPriceRl;

    @BindView(R.id.stateAndActionRl)
    RelativeLayout stateAndActionRl;

    private OrderShopAdapter orderShopAdapter;
    /**
     * Backs the adapter and is also read by the map markers, the route queries and the contact
     * dialogs. Index 0 is the route's end point and the phone target when the order has only one
     * shop, so those paths need the list to hold at least one shop.
     */
    private List<ShopEntity> orderShopEntityList = new ArrayList<>();
    /**
     * Its height is not fixed in the layout. initView sets it once the action panel has been
     * measured.
     */
    @BindView(R.id.occupy_rl)
    FrameLayout occupyView;

    @BindView(R.id.bgImageRL)
    RelativeLayout bgImageRl;

    @BindView(R.id.orderLeftTimeTv)
    TextView orderLeftTimeTv;

    /**
     * Built on the first getInfoWindow call in updateMapOfOrderSubMit and reused afterwards, so
     * the running countdown keeps writing into the same view.
     */
    private RelativeLayout needPayInfoWindow;
    private TextView needPayLeftTimeTv;
    /**
     * Holds the countdown subscription so onDestroy can dispose it. Both the payment countdown and
     * the pickup auto-confirm countdown are stored here.
     */
    Disposable recordClock;

    private CallPhoneDialog callPhoneDialog;
    private CallPhoneListDialog callPhoneListDialog;
    /**
     * Null until onGetOrderDetailSuccess runs. The click handlers dereference it without a check.
     */
    private OrderEntity currentOrderEntity;

    private int screenHeight;

    /**
     * Intent extra keys. The ARouter calls in this class pass the literal strings "order_state"
     * and "order_id", which must stay equal to these constants.
     */
    public static final String ORDER_STATE = "order_state";
    public static final String ORDER_ID = "order_id";

    /**
     * Starts as the intent extra, or 0 when the extra is missing, and is replaced by the server's
     * state once the detail loads. changeState, addMapMarKer and onTakeOrder all read it.
     */
    private int orderState;
    private String orderId;

    private boolean isFirst = true;

    /**
     * Holds one dialog at a time: every path that builds a dialog dismisses the previous one
     * first. The field is never set back to null, and onTakeOrder relies on that.
     */
    private BaseAlertDialog baseAlertDialog; //用来取消一些change的操作

    /**
     * Null when the order has no rider. In that case the rider contact row is hidden, no rider
     * marker is drawn and the contact-rider clicks do nothing.
     */
    private DeliveryEntity deliveryEntity;

    @BindView(R.id.deliveryTypeShopTv)
    TextView deliveryTypeShopTv;

    @BindView(R.id.buyer_des_tv)
    TextView deliveryDesTv;

    @BindView(R.id.delivery_time_tv)
    TextView deliveryTimeTv;

    @Override
    public void initPresenter() {
        orderHasMapPresenter = new OrderHasMapPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return orderHasMapPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_has_map);
        // The view fields, mapView included, are only filled by this bind, so it has to come
        // before mapView.onCreate and initView.
        unbinder = ButterKnife.bind(this);
        // Needed for the @Subscribe methods to get events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // MapView needs onCreate passed on with the saved state before getMap is used. onResume,
        // onPause, onSaveInstanceState and onDestroy are passed on further down.
        mapView.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        //拿到屏幕高度
        screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getHeight(); //屏幕高度

        // Posted so that it runs after layout, when stateAndActionRl has a real height; before
        // layout getHeight returns 0. Example: a 1920 px screen, a 600 px panel and 86 dp at
        // density 3 (258 px) give the spacer 1920 - 600 - 258 = 1062 px.
        stateAndActionRl.post(new Runnable() {
            @Override
            public void run() {
                int toukongHeight = screenHeight - stateAndActionRl.getHeight() - DimensionUtil.dp2px(OrderHasMapActivity.this, 86f);
                RelativeLayout.LayoutParams stateAndActionLayoutParam = (RelativeLayout.LayoutParams) occupyView.getLayoutParams();
                stateAndActionLayoutParam.height = toukongHeight;
                occupyView.setLayoutParams(stateAndActionLayoutParam);
            }
        });

        orderState = getIntent().getIntExtra(ORDER_STATE, 0);
        orderId = getIntent().getStringExtra(ORDER_ID);

        // The adapter gets the state from the intent at construction. The server's state, which
        // arrives later, is not passed to it in this class.
        orderShopAdapter = new OrderShopAdapter(R.layout.adapter_order_shop, orderShopEntityList, orderState, this, this);
        orderShopAdapter.bindToRecyclerView(recyclerView);
        orderShopAdapter.setOnItemChildClickListener(this);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderShopAdapter);
        // Dismissed again by both onGetOrderDetailSuccess and onGetOrderDetailFailure.
        ProgressDialogUtil.getInstance().showDialog(this);
        initData();
    }

    private void initData() {
        orderHasMapPresenter.getOrderDetail(orderId);
    }

    @Override
    public void onGetOrderDetailSuccess(OrderEntity orderEntity) {
        // The server's state replaces the intent value before changeState and addMapMarKer read
        // it, so a stale state from the caller does not decide the layout.
        orderState = orderEntity.getState();
        ProgressDialogUtil.dismissDialog();
        currentOrderEntity = orderEntity;
        deliveryEntity = orderEntity.getDeliveryEntity();
        if (deliveryEntity != null) {
            deliveryNameTv.setText(deliveryEntity.getName());
            contactDeliveryRl.setClickable(true);
            contactDeliveryRl.setVisibility(View.VISIBLE);
        } else {
            contactDeliveryRl.setClickable(false);
            contactDeliveryRl.setVisibility(View.INVISIBLE);
            // With no rider, delivery types 2 and 3 get fixed texts. Any other type leaves
            // deliveryNameTv as it was.
            if (orderEntity.getDeliveryType() == 2){
                deliveryNameTv.setText("本订单由商家自己配送");
            } else if (orderEntity.getDeliveryType() == 3){
                deliveryNameTv.setText("本订单为到店自取订单");
            }
        }
        // Has to run after currentOrderEntity is set, because its SHOP_TAKE_ORDER branch reads the
        // delivery type and the seller accept time.
        changeState();

        addressTv.setText(orderEntity.getAddressDes());
        buyerDesTv.setText(orderEntity.getBuyerDes());
        orderNumTv.setText(orderEntity.getOrderId());
        orderDateTv.setText(DateUtil.formatToOredrDate(new Date(orderEntity.getOrderDate())));
        // Clearing before addAll keeps shops from being listed twice if the detail is delivered
        // again.
        orderShopEntityList.clear();
        orderShopEntityList.addAll(orderEntity.getOrderShopList());
        orderShopAdapter.notifyDataSetChanged();

        orderPriceRl.setVisibility(View.VISIBLE);
        orderSumMoneyTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(orderEntity.getSumPrice()));
        orderDiscountSumTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(orderEntity.getDiscountFee()));
        packFeeSumTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(orderEntity.getPackFee()));
        // The struck price is the fee before the delivery discount. Example: deliveryFee 300 and
        // totalDiscountDeliveryFee 200 pass 500 to pennyToYuan, and deliverySumTv below shows 300.
        if (orderEntity.getTotalDiscountDeliveryFee() > 0) {
            previousDeliverySumTv.setVisibility(View.VISIBLE);
            previousDeliverySumTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(orderEntity.getDeliveryFee() + orderEntity.getTotalDiscountDeliveryFee()));
        } else {
            previousDeliverySumTv.setVisibility(View.GONE);
        }
        deliverySumTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(orderEntity.getDeliveryFee()));

        // The platform discount row appears only for a positive amount. Zero or a negative amount
        // hides it.
        if (orderEntity.getPlatformDiscountFee() > 0){
            platformDiscountfeeRl.setVisibility(View.VISIBLE);
            platformDiscountfeeTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(orderEntity.getPlatformDiscountFee()));
        } else {
            platformDiscountfeeRl.setVisibility(View.GONE);
        }

        // Before payment, before the seller accepts and before a rider is assigned, no arrival
        // time can be computed, so a hint text is shown in place of one.
        if (orderState == OrderEntity.ORDER_SUBMIT) {
            deliveryTimeTv.setText("(取决于支付时间)");
        } else if (orderState == OrderEntity.PAY) {
            deliveryTimeTv.setText("(取决于商家接单时间)");
        } else if (orderState == OrderEntity.WAITING_ALLOCATION) {
            deliveryTimeTv.setText("(取决于骑手接单时间)");
        } else {
            // Types 2 and 3 count from the seller's accept time and every other type counts from
            // the rider's accept time. Example: accepted at 12:00 with deliveryTime 30 gives
            // 12:30, which goes to DateUtil.getDeliveryDate.
            if (orderEntity.getDeliveryType() == 2){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(currentOrderEntity.getSellerAcceptDate()));
                calendar.add(Calendar.MINUTE, currentOrderEntity.getDeliveryTime());
                Date deliveryArriveDate = calendar.getTime();
                String deliveryDes = DateUtil.getDeliveryDate(deliveryArriveDate);
                deliveryTimeTv.setText(deliveryDes);
            } else if (orderEntity.getDeliveryType() == 3){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(currentOrderEntity.getSellerAcceptDate()));
                calendar.add(Calendar.MINUTE, currentOrderEntity.getDeliveryTime());
                Date deliveryArriveDate = calendar.getTime();
                String deliveryDes = DateUtil.getDeliveryDate(deliveryArriveDate);
                deliveryTimeTv.setText(deliveryDes);
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(currentOrderEntity.getDeliveryAcceptDate()));
                calendar.add(Calendar.MINUTE, currentOrderEntity.getDeliveryTime());
                Date deliveryArriveDate = calendar.getTime();
                String deliveryDes = DateUtil.getDeliveryDate(deliveryArriveDate);
                deliveryTimeTv.setText(deliveryDes);
            }
        }


        // Sets the delivery-mode texts. The type 3 text joins the order's address description.
        // Types other than 1, 2 and 3 leave both views unchanged.
        if (currentOrderEntity.getDeliveryType() == 1) {
            deliveryTypeShopTv.setVisibility(View.GONE);
            deliveryDesTv.setText("由村急送骑手配送");
        } else if (currentOrderEntity.getDeliveryType() == 2) {
            deliveryTypeShopTv.setVisibility(View.VISIBLE);
            deliveryTypeShopTv.setText("本订单由商家自己配送");
            deliveryDesTv.setText("本订单由商家自己配送");
        } else if (currentOrderEntity.getDeliveryType() == 3) {
            deliveryTypeShopTv.setVisibility(View.VISIBLE);
            deliveryTypeShopTv.setText("本订单为" + orderEntity.getAddressDes());
            deliveryDesTv.setText("本订单为到店自取订单");
        }

        // getMap is only called once. On later loads the same map is reused and the new markers
        // are added on top of the old ones.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The location layer is switched on with showMyLocation(false), so the user's own position
        // dot is not drawn. The zoom and location buttons are turned off below.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        // Hidden on every load. Only updateMapOfWaitingAllocation shows it again.
        bgImageRl.setVisibility(View.GONE);
        addMapMarKer();
    }

    /**
     * Chooses the map drawing from orderState. States not listed in the switch draw nothing, and
     * the map keeps its default camera.
     */
    private void addMapMarKer() {
        switch (orderState) {
            case OrderEntity.SHOP_TAKE_ORDER://已接单
            case OrderEntity.PART_TAKE_ORDER:// 本订单部分商家已接单
            case OrderEntity.PAY: //等待商家接单
                updateMapOfShop();
                break;
            case OrderEntity.TAKE_COMMODITY: //骑手取货中
            case OrderEntity.DELIVERING: //骑手配送中
                updateMapOfDelivery();
                break;
            case OrderEntity.ORDER_SUBMIT: //等待支付
                updateMapOfOrderSubMit();
                break;
            case OrderEntity.WAITING_ALLOCATION: //等待-- 暂无骑手接单
                updateMapOfWaitingAllocation();
                break;
        }
    }

    /**
     * Draws the buyer's home marker, a rider marker with a status bubble when the rider's
     * coordinates are present, and one marker per shop once its icon loads. It then asks for a
     * driving route from the buyer to the first shop through the rider and the other shops. The
     * buyer's and every shop's lat/lng strings must parse as doubles, or Double.parseDouble
     * throws.
     */
    private void updateMapOfDelivery() {
        LatLng targetLatLng = new LatLng(Double.parseDouble(currentOrderEntity.getBuyerLat()), Double.parseDouble(currentOrderEntity.getBuyerLng()));
        MarkerOptions targetOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(com.bralanix.uilibrary.R.mipmap.map_home))
                .position(targetLatLng).draggable(false);
        Marker targetMarker = aMap.addMarker(targetOption);

        // The rider marker needs both coordinate strings non-empty. Without them there is no rider
        // marker, the camera is not moved here and the route has no rider waypoint.
        if (deliveryEntity != null && StringUtil.isNotEmpty(deliveryEntity.getLng()) && StringUtil.isNotEmpty(deliveryEntity.getLat())) {
            LatLng deliveryLatLng = new LatLng(Double.parseDouble(deliveryEntity.getLat()), Double.parseDouble(deliveryEntity.getLng()));
            MarkerOptions deliveryOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(com.bralanix.uilibrary.R.mipmap.map_delivery))
                    .position(deliveryLatLng).draggable(false);
            Marker deliveryMarker = aMap.addMarker(deliveryOption);
            // Centers on the rider at zoom 14. A successful route search later calls zoomToSpan
            // and refits the camera to the route.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(deliveryLatLng, 14f));

            // Only the rider marker gets the custom bubble, and its text follows orderState. Any
            // other marker, the home marker included, gets null from getInfoWindow.
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    if (deliveryMarker.getId().equalsIgnoreCase(marker.getId())) {
                        TextView textView = (TextView) LayoutInflater.from(OrderHasMapActivity.this).inflate(R.layout.layout_info_window, null);
                        if (orderState == OrderEntity.TAKE_COMMODITY) {
                            textView.setText("骑手取货中");
                        } else if (orderState == OrderEntity.DELIVERING) {
                            textView.setText("骑手配送中");
                        }
                        return textView;
                    } else {
                        return null;
                    }
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
            // Called after the adapter is set, so the bubble opens with the custom view.
            deliveryMarker.showInfoWindow();
        }

        // Shop icons use app_icon as placeholder, fallback and error image, are cropped to a
        // circle and skip the disk cache.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.app_icon)
                .fallback(R.mipmap.app_icon)
                .error(R.mipmap.app_icon)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        for (int i = 0; i < orderShopEntityList.size(); i++) {
            ShopEntity shopEntity = orderShopEntityList.get(i);
            // Coordinates are parsed before the image load starts and kept by the callback, so the
            // marker lands on this shop even though it is added later.
            LatLng latLng = new LatLng(Double.parseDouble(shopEntity.getLat()), Double.parseDouble(shopEntity.getLng()));

            final RelativeLayout shopStateRl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_info_shop_des, null);

            final ImageView shopIcon = shopStateRl.findViewById(R.id.shop_icon_iv);
            final TextView shopNameTv = shopStateRl.findViewById(R.id.shop_name_tv);

            // Each shop marker is added only when Glide delivers an image. A failed load hands the
            // app_icon error drawable on to this callback. The shop view is rendered to a
            // bitmap with fromView at that moment, so the icon and name are set first.
            Glide.with(OrderHasMapActivity.this)
                    .load(shopEntity.getShopIcon())
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            shopIcon.setImageDrawable(resource);
                            shopNameTv.setText(shopEntity.getShopName());
                            MarkerOptions shopOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(shopStateRl))
                                    .position(latLng).draggable(false);

                            aMap.addMarker(shopOption);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            onResourceReady(errorDrawable, null);
                        }
                    });
        }

        // The route listener captures this list. It is filled below before calculateDriveRouteAsyn
        // is called, so the overlay gets the full waypoint list.
        List<LatLonPoint> passedByPoints = new ArrayList<>();
//经过地址

        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // A route is drawn only for the success code with at least one path. Any other
                // result leaves just the markers on the map.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {

                            // Only the first path is drawn. Other alternatives in the result are
                            // ignored.
                            final DrivePath drivePath = driveRouteResult.getPaths()
                                    .get(0);
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    OrderHasMapActivity.this, aMap, drivePath, driveRouteResult.getStartPos(),
                                    driveRouteResult.getTargetPos(), passedByPoints);

                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();

                        }
                    }
                }

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        // The route runs from the buyer to the first shop, and the waypoints are the rider, if
        // present, and then shops 2..n. Example: three shops and a rider give waypoints [rider,
        // shop2, shop3] and shop1 as the end.
        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(currentOrderEntity.getBuyerLat()), Double.parseDouble(currentOrderEntity.getBuyerLng()));
        if (deliveryEntity != null && StringUtil.isNotEmpty(deliveryEntity.getLng()) && StringUtil.isNotEmpty(deliveryEntity.getLat())) {
            passedByPoints.add(new LatLonPoint(Double.parseDouble(deliveryEntity.getLat()), Double.parseDouble(deliveryEntity.getLng())));
        }
        // Reads index 0 without a size check, so an order with no shops throws here.
        LatLonPoint driverPoint = new LatLonPoint(Double.parseDouble(orderShopEntityList.get(0).getLat()), Double.parseDouble(orderShopEntityList.get(0).getLng()));
        if (orderShopEntityList.size() > 1) {
            for (int i = 1; i < orderShopEntityList.size(); i++) {
                passedByPoints.add(new LatLonPoint(Double.parseDouble(orderShopEntityList.get(i).getLat()), Double.parseDouble(orderShopEntityList.get(i).getLng())));
            }
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, driverPoint);

        // The query uses drive mode 10 and the waypoint list, and passes null for both the
        // avoid-polygon and avoid-road arguments.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 10, passedByPoints, null, null);
        mRouteSearch.calculateDriveRouteAsyn(query);


    }

    /**
     * Used while shops are still accepting or preparing. It draws the home marker, status markers
     * for the shops and a driving route from the buyer to the first shop through the other shops,
     * with no rider involved. The parsing rules are the same as in updateMapOfDelivery, and it
     * needs at least one shop.
     */
    private void updateMapOfShop() {

        LatLng targetLatLng = new LatLng(Double.parseDouble(currentOrderEntity.getBuyerLat()), Double.parseDouble(currentOrderEntity.getBuyerLng()));
        MarkerOptions targetOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(com.bralanix.uilibrary.R.mipmap.map_home))
                .position(targetLatLng).draggable(false);
        Marker targetMarker = aMap.addMarker(targetOption);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.app_icon)
                .fallback(R.mipmap.app_icon)
                .error(R.mipmap.app_icon)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        for (int i = 0; i < orderShopEntityList.size(); i++) {
            ShopEntity shopEntity = orderShopEntityList.get(i);
            LatLng latLng = new LatLng(Double.parseDouble(shopEntity.getLat()), Double.parseDouble(shopEntity.getLng()));
            // The camera centers on the first shop at zoom 16 right away, before any icon has
            // loaded. A successful route later refits it with zoomToSpan.
            if (i == 0) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
            }

            final RelativeLayout shopStateRl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_info_shop_state, null);

            final ImageView shopIcon = shopStateRl.findViewById(R.id.shop_icon_iv);
            final TextView shopNameTv = shopStateRl.findViewById(R.id.shop_name_tv);
            final TextView shopDesTv = shopStateRl.findViewById(R.id.shop_des_tv);

            // A marker is added only inside the Glide callback. A failed load gets to the same
            // code through onLoadFailed with the error image.
            Glide.with(OrderHasMapActivity.this)
                    .load(shopEntity.getShopIcon())
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            shopIcon.setImageDrawable(resource);
                            shopNameTv.setText(shopEntity.getShopName());
                            // Shop orderStatus 1 shows the preparing text. Every other value shows
                            // the not-accepted text.
                            if (shopEntity.getOrderStatus() == 1) {
                                shopDesTv.setText("商家准备中");
                            } else {
                                shopDesTv.setText("商家未接单");
                            }
                            MarkerOptions shopOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(shopStateRl))
                                    .position(latLng).draggable(false);

                            aMap.addMarker(shopOption);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            onResourceReady(errorDrawable, null);
                        }
                    });
        }


        // Filled below with shops 2..n only. The listener sees the full list because the query is
        // sent after the loop.
        List<LatLonPoint> passedByPoints = new ArrayList<>();

        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {

                            final DrivePath drivePath = driveRouteResult.getPaths()
                                    .get(0);
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    OrderHasMapActivity.this, aMap, drivePath, driveRouteResult.getStartPos(),
                                    driveRouteResult.getTargetPos(), passedByPoints);
                            drivingRouteOverlay.setDriveColor(0);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                            // This route has traffic coloring turned off and node icons hidden,
                            // unlike the rider route, which keeps the overlay's default coloring.
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();

                        }
                    }
                }

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        // Example: with two shops the route is buyer to shop1 through [shop2]. With one shop there
        // are no waypoints.
        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(currentOrderEntity.getBuyerLat()), Double.parseDouble(currentOrderEntity.getBuyerLng()));
        LatLonPoint driverPoint = new LatLonPoint(Double.parseDouble(orderShopEntityList.get(0).getLat()), Double.parseDouble(orderShopEntityList.get(0).getLng()));
        if (orderShopEntityList.size() > 1) {
            for (int i = 1; i < orderShopEntityList.size(); i++) {
                passedByPoints.add(new LatLonPoint(Double.parseDouble(orderShopEntityList.get(i).getLat()), Double.parseDouble(orderShopEntityList.get(i).getLng())));
            }
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, driverPoint);

        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 10, passedByPoints, null, null);
        mRouteSearch.calculateDriveRouteAsyn(query);

    }

    /**
     * Shown while the order is unpaid. It centers on the buyer, adds the home marker and opens a
     * bubble that holds the payment countdown. The adapter applies to every marker, but the home
     * marker is the only one this state adds.
     */
    private void updateMapOfOrderSubMit() {
        LatLng targetLatLng = new LatLng(Double.parseDouble(currentOrderEntity.getBuyerLat()), Double.parseDouble(currentOrderEntity.getBuyerLng()));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 16f));
        MarkerOptions targetOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(com.bralanix.uilibrary.R.mipmap.map_home))
                .position(targetLatLng).draggable(false);
        final Marker targetMarker = aMap.addMarker(targetOption);
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // The view is inflated and the countdown started only on the first call. Later
                // calls return the same view, so the ticking text is not reset.
                if (needPayInfoWindow == null) {
                    needPayInfoWindow = (RelativeLayout) LayoutInflater.from(OrderHasMapActivity.this).inflate(R.layout.layout_info_wait_offer, null);
                    needPayLeftTimeTv = needPayInfoWindow.findViewById(R.id.remain_time_tv);
                    renderNeedPayInfoWindow();
                }
                return needPayInfoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        targetMarker.showInfoWindow();
    }

    /**
     * Shows only the buyer's position and the background overlay while no rider has taken the
     * order. No markers or route are drawn.
     */
    private void updateMapOfWaitingAllocation() {
        LatLng targetLatLng = new LatLng(Double.parseDouble(currentOrderEntity.getBuyerLat()), Double.parseDouble(currentOrderEntity.getBuyerLng()));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 16f));
        bgImageRl.setVisibility(View.VISIBLE);
    }

    /**
     * Counts down the 15-minute payment window from the order time. Example: an order placed 600 s
     * ago leaves 900 - 600 = 300 s. An order older than 15 minutes is clamped to 0, and the text
     * shows 0 once.
     */
    private void renderNeedPayInfoWindow() {
        int allTime = 15 * 60;
        long currentTime = System.currentTimeMillis();
        long orderTime = currentOrderEntity.getOrderDate();
        long leftTime = (currentTime - orderTime) / 1000;
        long needPayLeftTime = Math.max(0, allTime - leftTime);

        // Emits 0 to needPayLeftTime right away and then once a second. The +1 makes the last tick
        // show 0. Example: 300 s gives 301 ticks showing 300 down to 0. observeOn moves the
        // TextView update to the main thread.
        recordClock = Flowable.intervalRange(0, needPayLeftTime + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (needPayLeftTimeTv != null) {
                            needPayLeftTimeTv.setText(TimeUtil.formatDuration(needPayLeftTime - aLong));
                        }
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }).subscribe();
    }

    /**
     * First sets the default action rows, then each state changes what it needs. A state outside
     * the switch keeps the defaults and leaves orderStateDesTv as it was.
     */
    public void changeState() {
        payRl.setVisibility(View.GONE);
        contactShopRl.setVisibility(View.VISIBLE);
        contactDeliveryTopRl.setVisibility(View.GONE);
        contactPlatformRl.setVisibility(View.VISIBLE);
        confirmOrderRl.setVisibility(View.GONE);
        closeOrderRl.setVisibility(View.VISIBLE);
        refundRl.setVisibility(View.GONE);
        orderLeftTimeTv.setVisibility(View.GONE);
        switch (orderState) {
            case OrderEntity.SHOP_TAKE_ORDER: //已接单
                orderStateDesTv.setText("商家已接单");
                // Delivery type 3 gets a confirm button and a countdown to automatic receipt 240
                // minutes after the seller accepts. Example: accepted 60 minutes ago leaves 180
                // minutes, so 10800 ticks plus one. A past deadline is clamped to 0.
                if (currentOrderEntity.getDeliveryType() == 3) {
                    confirmOrderRl.setVisibility(View.VISIBLE);
                    orderLeftTimeTv.setVisibility(View.VISIBLE);
                    Calendar calendar = Calendar.getInstance();
                    long currentTime = calendar.getTimeInMillis();
                    calendar.setTime(new Date(currentOrderEntity.getSellerAcceptDate()));
                    calendar.add(Calendar.MINUTE, 240);
                    long shiXiaoTime = calendar.getTimeInMillis();
                    long needConfirmOrderLeftTime = Math.max(0, (shiXiaoTime - currentTime) / 1000);

                    recordClock = Flowable.intervalRange(0, needConfirmOrderLeftTime + 1, 0, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // The null check covers ticks that arrive after the views are
                                    // gone. The delivered text counts down from
                                    // needConfirmOrderLeftTime to 0.
                                    if (orderLeftTimeTv != null) {
                                        orderLeftTimeTv.setText(
                                                "当前订单将于"+ TimeUtil.formatConfrimOrderDuration(needConfirmOrderLeftTime - aLong)+"后自动确认收货");
                                    }
                                }
                            }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            }).subscribe();
                }
                break;
            case OrderEntity.TAKE_COMMODITY: //骑手取货中
                orderStateDesTv.setText("骑手取货中");
                // The rider contact row at the top appears only while a rider is picking up or
                // delivering.
                contactDeliveryTopRl.setVisibility(View.VISIBLE);
                break;
            case OrderEntity.DELIVERING: //骑手配送中
                orderStateDesTv.setText("骑手配送中");
                contactDeliveryTopRl.setVisibility(View.VISIBLE);
                break;
            case OrderEntity.ORDER_SUBMIT: //等待支付
                orderStateDesTv.setText("等待支付");
                payRl.setVisibility(View.VISIBLE);
                break;
            case OrderEntity.PART_TAKE_ORDER: // 本订单部分商家已接单
                orderStateDesTv.setText("部分商家已接单");
                break;
            case OrderEntity.PAY: //等待商家接单
                orderStateDesTv.setText("等待商家接单");
                break;
            // While no rider has taken the order, refund replaces the close row and the shop
            // contact row is hidden.
            case OrderEntity.WAITING_ALLOCATION:  //等待-- 暂无骑手接单
                orderStateDesTv.setText("等待骑手接单");
                contactShopRl.setVisibility(View.GONE);
                closeOrderRl.setVisibility(View.GONE);
                refundRl.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onGetOrderDetailFailure(String message) {
        // Dismisses the progress dialog shown in initView and shows the server's message. No retry
        // is started.
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(OrderHasMapActivity.this, message);
    }

    @Override
    public void onGetWeChatPayDetailSuccess(WeChatPayRequest WeChatPayRequest) {
        ProgressDialogUtil.dismissDialog();
        callWeChatToPay(WeChatPayRequest);
    }

    @Override
    public void onGetWeChatPayDetailFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(OrderHasMapActivity.this, message);
    }

    /**
     * The what value that ties callAliPay's message to the branch in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Receives the Alipay result on the main thread from the worker thread in callAliPay. msg.obj
     * is the result map from payV2, and PayResult reads its status and memo. Any status other than
     * the success code shows the memo as an error.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    LogUtil.e("payResult", payResult.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equalsIgnoreCase("9000")) {
                        if (baseAlertDialog != null) {
                            baseAlertDialog.dismiss();
                        }
                        // The same success flow as onWechatPaySuccess. Confirming posts
                        // LeavePayAndGoToOrderDetail for this order and closes the screen.
                        baseAlertDialog = new BaseAlertDialog(OrderHasMapActivity.this);
                        baseAlertDialog.show();
                        baseAlertDialog.setMessage("在收到商品之前，请保持电话畅通，以免挨饿哦~")
                                .setPositiveButton("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        baseAlertDialog.dismiss();
                                        EventBus.getDefault().post(new LeavePayAndGoToOrderDetail(orderId, 9));
                                        finish();
                                    }
                                }).setPositiveButtonColor(Color.parseColor("#BC4A36"));
                    } else {
                        ToastUtil.showError(OrderHasMapActivity.this, memo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Sends the prepay fields to the installed WeChat client. The outcome does not come back here;
     * this class reacts to the WeChatPaySuccess and WechatPayFailure events.
     */
    private void callWeChatToPay(WeChatPayRequest weChatPayRequest) {
        if (WXUtil.isWechatAvailable(this, CJSBusinessConstant.WX_APP_ID)) {
            IWXAPI api = WXUtil.getIWXAPI(this, CJSBusinessConstant.WX_APP_ID);
            api.registerApp(CJSBusinessConstant.WX_APP_ID);
            PayReq request = new PayReq();
            // Each PayReq field is copied as-is from the presenter's response. packageValue comes
            // from getPackageStr.
            request.appId = weChatPayRequest.getAppId();
            request.partnerId = weChatPayRequest.getPartnerId();
            request.prepayId = weChatPayRequest.getPrepayId();
            request.packageValue = weChatPayRequest.getPackageStr();
            request.nonceStr = weChatPayRequest.getNoncestr();
            request.timeStamp = weChatPayRequest.getTimestamp();
            request.sign = weChatPayRequest.getSign();
            api.sendReq(request);
        } else {
            ToastUtil.showError(this, "请先安装微信");
        }
    }

    /**
     * 微信支付成功回调
     *
     * @param weChatPaySuccess
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPaySuccess(WeChatPaySuccess weChatPaySuccess) {
        // Replaces any open dialog with the post-payment notice. Once confirmed, it posts
        // LeavePayAndGoToOrderDetail and finishes. The dialog also leaves baseAlertDialog
        // non-null, which makes onTakeOrder ignore later events.
        if (baseAlertDialog != null) {
            baseAlertDialog.dismiss();
        }
        baseAlertDialog = new BaseAlertDialog(this);
        baseAlertDialog.show();
        baseAlertDialog.setMessage("在收到商品之前，请保持电话畅通，以免挨饿哦~")
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseAlertDialog.dismiss();
                        EventBus.getDefault().post(new LeavePayAndGoToOrderDetail(orderId, 9));
                        finish();
                    }
                }).setPositiveButtonColor(Color.parseColor("#BC4A36"));
    }

    /**
     * 微信支付失败回调
     *
     * @param wechatPayFailure
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayFailure(WechatPayFailure wechatPayFailure) {

    }

    /**
     * payV2 blocks until the payment UI returns, so it runs on a new thread. Its result map is
     * handed to mHandler, because dialogs and toasts must be shown on the main thread.
     */
    private void callAliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderHasMapActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onGetAliPayDetailSuccess(String aliPayRequest) {
        // The presenter supplies the signed order string, which goes straight to callAliPay.
        ProgressDialogUtil.dismissDialog();
        callAliPay(aliPayRequest);
    }

    @Override
    public void onGetAliPayDetailFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(OrderHasMapActivity.this, message);
    }

    @Override
    public void onConfirmOrderSuccess() {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showCorrect(this, "确认收货成功");
        EventBus.getDefault().post(new NeedRefreshOrderList());
        finish();
    }

    @Override
    public void onConfirmOrderFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(OrderHasMapActivity.this, message);
    }

    /**
     * 退款成功
     */
    @Override
    public void onRefundOrderSuccess() {
        // Like onConfirmOrderSuccess: it posts the list refresh event and finishes after a
        // successful refund.
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showCorrect(OrderHasMapActivity.this, "退款成功");
        EventBus.getDefault().post(new NeedRefreshOrderList());
        finish();
    }

    @Override
    public void onRefundOrderFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(OrderHasMapActivity.this, message);
    }

    @OnClick(R.id.backIv)
    public void onBackClick(View view) {
        // Closes the screen without posting any event.
        finish();
    }

    @OnClick(R.id.reFreshRl)
    public void onReFreshClick(View view) {
        // Reloads by opening a fresh copy of this route with the loaded order's id and state, then
        // finishing this one. It needs currentOrderEntity, so it only works after the detail has
        // loaded.
        ARouter.getInstance().build("/customer/order_has_map")
                .withString("order_id", currentOrderEntity.getOrderId())
                .withInt("order_state", currentOrderEntity.getState())
                .navigation();
        finish();
    }

    @OnClick(R.id.copyRb)
    public void copyOrderId(View view) {
        ClipboardManager cm;
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the order number shown in orderNumTv to the clipboard as plain text.
        cm.setPrimaryClip(ClipData.newPlainText("simple text", currentOrderEntity.getOrderId()));
        ToastUtil.showCorrect(OrderHasMapActivity.this, "复制订单号成功");
    }

    /**
     * 支付该订单
     *
     * @param view
     */
    @OnClick(R.id.pay_btn)
    public void onPayClick(View view) {
        // payType 1 continues with WeChat and any other value with Alipay. The progress dialog is
        // dismissed in the matching success or failure callback.
        ProgressDialogUtil.getInstance().showDialog(OrderHasMapActivity.this);
        if (currentOrderEntity.getPayType() == 1) {
            orderHasMapPresenter.continueWeChatPay(currentOrderEntity.getOrderId());
        } else {
            orderHasMapPresenter.continueAliPay(currentOrderEntity.getOrderId());
        }
    }

    /**
     * 联系商家
     *
     * @param view
     */
    @OnClick(R.id.contact_shop_btn)
    public void onContactShopClick(View view) {
        // More than one shop opens the list dialog. Otherwise the first shop's phone is used,
        // which needs at least one shop. A dialog that is still open is dismissed before the new
        // one is built.
        if (orderShopEntityList.size() > 1) {
            if (callPhoneListDialog != null) {
                callPhoneListDialog.dismiss();
            }
            callPhoneListDialog = new CallPhoneListDialog(this, com.bralanix.uilibrary.R.style.share_dialog, orderShopEntityList, "联系商家");
            callPhoneListDialog.show();
        } else {
            if (callPhoneDialog != null) {
                callPhoneDialog.dismiss();
            }
            callPhoneDialog = new CallPhoneDialog(this, com.bralanix.uilibrary.R.style.share_dialog, orderShopEntityList.get(0).getPhoneNum(), "联系商家");
            callPhoneDialog.show();
        }
    }

    /**
     * 联系骑手
     */
    @OnClick(R.id.contact_delivery_btn)
    public void onContactDeliveryClick(View view){
        // Does nothing when there is no rider. This is the handler for the top button.
        // onContactDelivery below does the same for the row.
        if (deliveryEntity != null) {
            if (callPhoneDialog != null) {
                callPhoneDialog.dismiss();
            }
            callPhoneDialog = new CallPhoneDialog(this, com.bralanix.uilibrary.R.style.share_dialog, deliveryEntity.getPhone(), "联系骑手");
            callPhoneDialog.show();
        }
    }

    /**
     * 联系平台
     *
     * @param view
     */
    @OnClick(R.id.contact_platform_btn)
    public void onContactPlatformClick(View view) {
        // The platform phone comes from the stored system settings. If those settings are missing
        // or the phone is empty, the click does nothing.
        SystemEntity systemEntity = SharedPreferenceUtil.getSystemEntity(this);
        if (systemEntity != null && StringUtil.isNotEmpty(systemEntity.getPlatformPhone())) {
            if (callPhoneDialog != null) {
                callPhoneDialog.dismiss();
            }
            callPhoneDialog = new CallPhoneDialog(this, com.bralanix.uilibrary.R.style.share_dialog, systemEntity.getPlatformPhone(), "联系平台");
            callPhoneDialog.show();
        }

    }

    /**
     * 关闭订单
     *
     * @param view
     */
    @OnClick(R.id.close_order_rl)
    public void onCloseOrderClick(View view) {
        // Confirming does not close the order through the presenter. It opens the same shop
        // contact dialogs as onContactShopClick, so the user can reach the seller.
        if (baseAlertDialog != null) {
            baseAlertDialog.dismiss();
        }
        baseAlertDialog = new BaseAlertDialog(this);
        baseAlertDialog.show();
        baseAlertDialog.setMessage("关闭订单需与商家联系，确定要关闭订单吗？")
                .setMessageColor(Color.parseColor("#000000"))
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseAlertDialog.dismiss();
                        if (orderShopEntityList.size() > 1) {
                            if (callPhoneListDialog != null) {
                                callPhoneListDialog.dismiss();
                            }
                            callPhoneListDialog = new CallPhoneListDialog(OrderHasMapActivity.this, com.bralanix.uilibrary.R.style.share_dialog, orderShopEntityList, "联系商家");
                            callPhoneListDialog.show();
                        } else {
                            if (callPhoneDialog != null) {
                                callPhoneDialog.dismiss();
                            }
                            callPhoneDialog = new CallPhoneDialog(OrderHasMapActivity.this, com.bralanix.uilibrary.R.style.share_dialog, orderShopEntityList.get(0).getPhoneNum(), "联系商家");
                            callPhoneDialog.show();
                        }
                    }
                }).setPositiveButtonColor(Color.parseColor("#BC4A36"))
                .setNegativeButton("取消", null)
                .setNegativeButtonColor(Color.parseColor("#545454"));

    }

    /**
     * 申请退款
     *
     * @param view
     */
    @OnClick(R.id.reFundRl)
    public void onRefundClick(View view) {
        // Only confirming the dialog sends the refund request. The result arrives in
        // onRefundOrderSuccess or onRefundOrderFailure, which also dismiss the progress dialog.
        if (baseAlertDialog != null) {
            baseAlertDialog.dismiss();
        }
        baseAlertDialog = new BaseAlertDialog(this);
        baseAlertDialog.show();
        baseAlertDialog.setMessage("申请退款后订单将立刻结束，将不会在安排此订单的商品配送等服务，确定要退款吗？")
                .setMessageColor(Color.parseColor("#000000"))
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseAlertDialog.dismiss();
                        ProgressDialogUtil.getInstance().showDialog(OrderHasMapActivity.this);
                        orderHasMapPresenter.refundOrder(currentOrderEntity.getOrderId());
                    }
                }).setPositiveButtonColor(Color.parseColor("#BC4A36"))
                .setNegativeButton("取消", null)
                .setNegativeButtonColor(Color.parseColor("#545454"));
    }

    /**
     * 联系骑手
     *
     * @param view
     */
    @OnClick(R.id.contact_delivery_rl)
    public void onContactDelivery(View view){
        // Row handler for calling the rider. It is a no-op without a rider, because
        // onGetOrderDetailSuccess also hides and disables this row in that case.
        if (deliveryEntity != null) {
            if (callPhoneDialog != null) {
                callPhoneDialog.dismiss();
            }
            callPhoneDialog = new CallPhoneDialog(OrderHasMapActivity.this, com.bralanix.uilibrary.R.style.share_dialog, deliveryEntity.getPhone(), "联系骑手");
            callPhoneDialog.show();
        }
    }

    @OnClick(R.id.confirm_order_rl)
    public void onConfirmOrderClick(View view) {
        // Sends the confirm-receipt request for the loaded order. The result comes back in
        // onConfirmOrderSuccess or onConfirmOrderFailure.
        ProgressDialogUtil.getInstance().showDialog(OrderHasMapActivity.this);
        orderHasMapPresenter.confirmOrder(currentOrderEntity.getOrderId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the contact row inside a shop item is handled. It calls the phone of the shop at
        // the clicked position.
        if (view.getId() == R.id.contact_shop_rl) {
            if (callPhoneDialog != null) {
                callPhoneDialog.dismiss();
            }
            callPhoneDialog = new CallPhoneDialog(this, com.bralanix.uilibrary.R.style.share_dialog, orderShopEntityList.get(position).getPhoneNum(), "联系商家");
            callPhoneDialog.show();
        }
    }

    @Override
    public void goToShopActivity(int position) {
        // Asks the server again for the clicked shop, sending the stored user location, and opens
        // the shop detail page with the first result. A failed result or an empty list opens
        // nothing. The stored location entity must be present.
        LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(this);
        RequestShopListByIds requestShopListByIds = new RequestShopListByIds();
        requestShopListByIds.setLng(String.valueOf(locationDetailEntity.getLng()));
        requestShopListByIds.setLat(String.valueOf(locationDetailEntity.getLat()));
        List<String> shopIdList = new ArrayList<>();
        shopIdList.add(orderShopEntityList.get(position).getId());
        requestShopListByIds.setShopIdList(shopIdList);
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(ShopService.class)
                .getShopListByIds(requestShopListByIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<List<ShopEntity>>>(this) {
                    @Override
                    public void onNext(BaseResult<List<ShopEntity>> result) {
                        super.onNext(result);
                        if (result.isSuccess() && result.getData() != null && result.getData().size() > 0) {
                            ShopEntity shopEntity = result.getData().get(0);
                            ARouter.getInstance().build("/customer/shop_detail")
                                    .withObject("shopDetail", shopEntity)
                                    .navigation();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreate(OrderCreate orderCreate) {
        // Any OrderCreate event closes this screen.
        finish();
    }

    /**
     * 接单跳转页面需要
     *
     * @param takeOrder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeOrder(TakeOrder takeOrder) {
        // The TakeOrder event is ignored while the order is unpaid, and also once any alert dialog
        // has been created here, because baseAlertDialog is never reset to null. Otherwise the
        // screen reopens for the event's order in TAKE_COMMODITY state and finishes.
        if (orderState == OrderEntity.ORDER_SUBMIT) {
            return;
        }
        if (baseAlertDialog != null) {
            return;
        }
        ARouter.getInstance().build("/customer/order_has_map")
                .withString("order_id", takeOrder.getOrderId())
                .withInt("order_state", OrderEntity.TAKE_COMMODITY)
                .navigation();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive the activity lifecycle calls to resume and pause its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the bundle that onCreate later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the register in onCreate, and disposes the countdown
        // held in recordClock so its ticks stop updating the views.
        EventBus.getDefault().unregister(this);
        if (recordClock != null) {
            recordClock.dispose();
        }

        if (mapView != null) {
            mapView.onDestroy();    //销毁地图
        }
    }
}
