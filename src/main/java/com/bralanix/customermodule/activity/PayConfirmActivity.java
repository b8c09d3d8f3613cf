/*
 * Confirms an order before payment: it shows the shop list handed over by launch, picks and checks
 * a delivery address, lets the user choose payment, delivery type and delivery time, and keeps the
 * displayed total in step. Address loading, reserve-time lookup and order creation go through
 * PayConfirmPresenter, which reports back through the PayConfirmView callbacks further down. The
 * total (sumMoney) and each shop's sum and delivery fee are shared, mutable state. initData,
 * checkIsSchoolAddress and checkDeliveryMoneyHasChange all rewrite them, and they run in that
 * order whenever an address is chosen. On successful order creation the activity opens the payment
 * route, deletes the bought items from the local cart, posts an OrderCreate event and finishes.
 */
package com.bralanix.customermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.DateUtil;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.SystemEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ReserveTimeEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.OrderCreate;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.ShopPayConfirmAdapter;
import com.bralanix.customermodule.mvp.present.PayConfirmPresenter;
import com.bralanix.customermodule.mvp.view.PayConfirmView;
import com.bralanix.gaodemaplibrary.util.GaoDeUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestCreateOrder;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.OrderService;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;
import com.bralanix.uilibrary.widget.SelectAddressDialog;
import com.bralanix.uilibrary.widget.SelectPayTypeDialog;
import com.bralanix.uilibrary.widget.SelectReserveTimeDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayConfirmActivity extends BaseSwipeBackActivity implements View.OnClickListener, PayConfirmView {


    @BindView(R.id.sum_money_tv)
    TextView sumMoneyTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.check_tv) TextView checkTv;
    @BindView(R.id.discount_tv) TextView discountTv;

    private TextView addressDesTv;

    private RelativeLayout selectAddressRl;

    private TextView nameTv;
    private TextView phoneTv;

    private RelativeLayout selectDeliveryTimeRl;
    private TextView deliveryTimeTypeTv;

    private RelativeLayout selectPayTypeRl;
    private TextView payTypeTv;

    private RelativeLayout selectDeliveryTypeRl;
    private TextView deliveryTypeTv;
    private RelativeLayout deliveryTypeRl;
    private RelativeLayout deliveryTypeQishouRl;
    private RelativeLayout deliveryTypeShopRl;
    @BindView(R.id.first_discount_tv) TextView firstDiscountTv;

    private PayConfirmPresenter payConfirmPresenter;
    @Override
    public void initPresenter() {
        payConfirmPresenter = new PayConfirmPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return payConfirmPresenter;
    }



    private ShopPayConfirmAdapter shopPayConfirmAdapter;

    private SelectAddressDialog selectAddressDialog;
    private SelectPayTypeDialog selectPayTypeDialog;
    private SelectReserveTimeDialog selectReserveTimeDialog;

    private int deliveryTimeType = 0; // 配送时间类型 0：尽快送出 1：指定时间
    private int deliveryType = 0; // 配送类型 0 骑手配送 1：到店自取
    /**
     * Starts from the value stored in SharedPreferenceUtil and is written back there whenever the
     * user picks a new one, so the choice carries over to the next order.
     */
    private int payType;

    /**
     * Largest allowed straight-line distance between the first shop and a delivery address,
     * compared directly with GaoDeUtil.calculateLineDistance. An address farther away than this
     * cannot be selected.
     */
    private int range;
    /**
     * Null while delivery is "as soon as possible"; otherwise the chosen time in epoch
     * milliseconds. It is sent unchanged in the create-order request.
     */
    private Long reserveTime;
    /**
     * Sum of every shop's getDiscountSumMoney, computed once in initData and shown in discountTv.
     */
    private int totalDiscount;

    private LocationDetailEntity currentLocationDetailEntity; // 当前用户位置详情

    /**
     * Current delivery address. It may be out of range, so callers check isSelect() as well as
     * null before using it.
     */
    private AddressEntity nearAddressEntity;
    // 商铺列表
    private List<ShopEntity> shopEntityList = new ArrayList<>();
    /**
     * Static hand-off slot. launch stores the caller's list here and initView takes it over, so
     * the activity must be started through launch for shopEntityList to be filled.
     */
    private static List<ShopEntity> tempShopEntityList = null;
    // 用户收货地址列表
    private List<AddressEntity> addressEntityList = new ArrayList<>();
    // 在配送范围内的地址
    private List<AddressEntity>canSelectList = new ArrayList<>();
    // 不在配送范围内的地址
    private List<AddressEntity>notSelectList = new ArrayList<>();

    /**
     * Only one alert is kept. Every place that shows an alert first dismisses the previous one, so
     * dialogs never stack, and the button listeners always dismiss whatever alert is current.
     */
    private BaseAlertDialog baseAlertDialog;

    /**
     * No extras go into the Intent; the shop list travels only through tempShopEntityList.
     */
    public static void launch(Context context, List<ShopEntity> shopEntityList) {
        tempShopEntityList = shopEntityList;
        Intent intent = new Intent(context, PayConfirmActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_confirm);
        // Binding has to happen before initView, because initView uses recyclerView, and initData,
        // which initView calls, writes to discountTv and sumMoneyTv.
        unbinder = ButterKnife.bind(this);

        initView();
    }

    /**
     * Total shown in sumMoneyTv. initData and the multi-shop branch of checkDeliveryMoneyHasChange
     * rebuild it from every shop. The single-shop branch adjusts it by the difference between a
     * shop's old and new sum, and checkIsSchoolAddress overwrites it with the shop's new sum.
     */
    private int sumMoney;
    private void initView() {
        shopEntityList.clear();
        // After this line the activity works on the same list object given to launch, so setSum
        // and setDeliveryMoney calls here change the caller's ShopEntity instances too.
        shopEntityList = tempShopEntityList;

        shopPayConfirmAdapter = new ShopPayConfirmAdapter(this, R.layout.adapter_shop_pay_confirm, shopEntityList);

        // The header is inflated separately and is not in the activity hierarchy when ButterKnife
        // binds. Its views are therefore found with findViewById, and their clicks come to
        // onClick(View).
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_pay_confirm, null);
        selectAddressRl = (RelativeLayout) headerView.findViewById(R.id.select_address_rl);
        selectAddressRl.setOnClickListener(this);
        addressDesTv = (TextView) headerView.findViewById(R.id.address_des_tv);
        nameTv = (TextView) headerView.findViewById(R.id.name_tv);
        phoneTv = (TextView) headerView.findViewById(R.id.phone_tv);
        selectDeliveryTimeRl = (RelativeLayout) headerView.findViewById(R.id.select_delivery_time_rl);
        selectDeliveryTimeRl.setOnClickListener(this);
        deliveryTimeTypeTv = (TextView) headerView.findViewById(R.id.delivery_time_type_tv);
        deliveryTimeTypeTv.setText("尽快送出");
        selectPayTypeRl = (RelativeLayout) headerView.findViewById(R.id.select_pay_type_rl);
        selectPayTypeRl.setOnClickListener(this);
        payTypeTv = (TextView) headerView.findViewById(R.id.pay_type_tv);
        selectDeliveryTypeRl = (RelativeLayout) headerView.findViewById(R.id.select_delivery_type_rl);
        selectDeliveryTypeRl.setOnClickListener(this);
        deliveryTypeTv = (TextView) headerView.findViewById(R.id.delivery_type_tv);
        deliveryTypeTv.setText("骑手配送");
        deliveryTypeRl = (RelativeLayout) headerView.findViewById(R.id.delivery_type_rl);
        deliveryTypeQishouRl = (RelativeLayout) headerView.findViewById(R.id.deliviery_type_qishou_rl);
        deliveryTypeQishouRl.setOnClickListener(this);
        deliveryTypeShopRl = (RelativeLayout) headerView.findViewById(R.id.deliviery_type_shop_rl);
        deliveryTypeShopRl.setOnClickListener(this);

        shopPayConfirmAdapter.addHeaderView(headerView);
        shopPayConfirmAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shopPayConfirmAdapter);

        // initData must run after the header views exist, because it writes payTypeTv at once, and
        // the address callback later writes the address, name and phone views.
        initData();
    }

    private void initData() {
        range = SharedPreferenceUtil.getRange(this);
        currentLocationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(this);

        // A stored value of 1 shows the first label; any other value, including an unset default,
        // shows the second.
        payType = SharedPreferenceUtil.getPayType(this);
        if (payType == 1) { payTypeTv.setText("微信"); }
        else { payTypeTv.setText("支付宝"); }


        totalDiscount = 0;
        sumMoney = 0;
        // A near-buy shop whose net delivery fee (fee minus shop and platform discounts) is still
        // positive has that net fee removed from its sum and replaced with addDeliveryDiscount.
        // Any other shop adds its sum as is. Example: sum 3000, fee 500, discounts 100 and 50,
        // factor 0.8 gives add = 400 - 150 = 250 and net = 350 > 0, so the shop counts 3000 - 500
        // + 150 + 250 = 2900.
        for (ShopEntity shopEntity : shopEntityList) {
            if (shopEntity.isNearBuy()) {
                // The factor times the shop's full fee is truncated to int before the discounts
                // are subtracted, and a negative result is clamped to 0 on the next lines.
                int addDeliveryDiscount = (int)(SharedPreferenceUtil.getSystemEntity(this).getAddDeliveryDiscount() * shopEntity.getDeliveryMoney())
                        - shopEntity.getDiscountDeliveryFee()
                        - shopEntity.getPlatformDiscountDeliveryFee();
                if (addDeliveryDiscount <= 0) {
                    addDeliveryDiscount = 0;
                }

                int deliveryMoneyHasChange = shopEntity.getDeliveryMoney() - shopEntity.getDiscountDeliveryFee() - shopEntity.getPlatformDiscountDeliveryFee();
                if (deliveryMoneyHasChange > 0) {
                    int sum = shopEntity.getSum() - shopEntity.getDeliveryMoney() + shopEntity.getDiscountDeliveryFee() + shopEntity.getPlatformDiscountDeliveryFee() + addDeliveryDiscount;
                    sumMoney += sum;
                } else {
                    sumMoney += shopEntity.getSum();
                }
            } else {
                sumMoney += shopEntity.getSum();
            }

            // 折扣金额
            totalDiscount += shopEntity.getDiscountSumMoney();
        }

        discountTv.setText("已减" + PennyToYuanUtil.pennyToYuan(totalDiscount) + "元");
        sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));



        // The address list comes back asynchronously in onGetAddressListSuccess or
        // onGetAddressListFailure. Until then nearAddressEntity stays null and onCheckClick
        // rejects the order.
        payConfirmPresenter.getMyAddressList();

        // 是否是首单
        hasFirstDiscount();
    }

    /**
     * Asks the server whether the user already has an order. The first-order label is shown only
     * when the answer is a successful, non-null false.
     */
    private void hasFirstDiscount() {
        RetrofitFactory.getHaveTokenBaseRetrofit()
                .create(OrderService.class)
                .isHasOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<Boolean>>(this) {
                    @Override
                    public void onNext(BaseResult<Boolean> booleanBaseResult) {
                        super.onNext(booleanBaseResult);
                        // A failed result or null data leaves firstDiscountTv as it is. The label
                        // is display only, and the first-order amount is never subtracted from
                        // sumMoney.
                        if (booleanBaseResult.isSuccess() && booleanBaseResult.getData() != null) {
                            if (!booleanBaseResult.getData()) {
                                firstDiscountTv.setVisibility(View.VISIBLE);
                                // Amount read from the cached SystemEntity and formatted with
                                // pennyToYuan like every other amount on this screen.
                                int firstDiscount = SharedPreferenceUtil.getSystemEntity(PayConfirmActivity.this).getFirstDiscount();
                                firstDiscountTv.setText(" 平台首单：优惠金额  ¥" + PennyToYuanUtil.pennyToYuan(firstDiscount));
                            } else {
                                firstDiscountTv.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.back_iv)
    public void onBackClick(View v) {
        finish();
    }

    /**
     * Validates the address, estimates the delivery time, then asks the user to confirm the
     * address. The create-order request is built only when "继续支付" is pressed.
     */
    @OnClick(R.id.check_tv)
    public void onCheckClick(View v) {
        // Both checks share one message. A null address means none was loaded, and an unselected
        // one means the nearest address was out of range or the user has not picked an address
        // yet.
        if (nearAddressEntity == null) {
            ToastUtil.showError(this, "请先选择收获地址");
            return;
        }

        if (!nearAddressEntity.isSelect()) {
            ToastUtil.showError(this, "请先选择收获地址");
            return;
        }

        // addressId and deliveryTime are fixed now and captured by the dialog listener. payType,
        // deliveryType and reserveTime are read from the fields when the user confirms.
        final String addressId = nearAddressEntity.getAddressId();

        // Only the first shop's position and prepare time are used, including in multi-shop
        // orders. Rider delivery adds the straight-line travel time to the prepare time; self
        // pickup uses the prepare time alone.
        int totalDeliveryTime = 0;
        // 计算配送时间
        if (deliveryType == 0) {
            // 骑手配送

            final int lineDeliveryTime = GaoDeUtil.calculateLineDeliveryTime(Double.parseDouble(shopEntityList.get(0).getLat()), Double.parseDouble(shopEntityList.get(0).getLng()),
                    Double.parseDouble(nearAddressEntity.getLat()), Double.parseDouble(nearAddressEntity.getLng()));
            // The same sum is added as Calendar.MINUTE in onGetShopReserveTimeSuccess, so it is
            // read as minutes there.
            totalDeliveryTime = lineDeliveryTime + shopEntityList.get(0).getPrepareTime();
        } else {
            // 到店自取
            totalDeliveryTime = shopEntityList.get(0).getPrepareTime();
        }

        final int deliveryTime = totalDeliveryTime;

        if (baseAlertDialog != null) { baseAlertDialog.dismiss(); }
        baseAlertDialog = new BaseAlertDialog(this);
        baseAlertDialog.show();
        baseAlertDialog.setDialogTitle("请确认当前收获地址")
                .setMessage(nearAddressEntity.getAddress() + " " + nearAddressEntity.getHouseNumber())
                .setMessageColor(Color.parseColor("#000000"))
                .setPositiveButton("继续支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds one OrderShop per shop, each holding one OrderCommodity per item
                        // in that shop's commodity list, in list order.
                        baseAlertDialog.dismiss();

                        List<RequestCreateOrder.OrderShop> orderShopList = new ArrayList<>();
                        for (ShopEntity shopEntity : shopEntityList) {
                            List<RequestCreateOrder.OrderCommodity> orderCommodityList = new ArrayList<>();
                            RequestCreateOrder.OrderShop orderShop = new RequestCreateOrder.OrderShop();
                            orderShop.setShopId(shopEntity.getId());
                            //商铺备注
                            if(StringUtil.isNotEmpty(shopEntity.getRemarkDes())) {
                                orderShop.setRemarkDes(shopEntity.getRemarkDes());
                            }

                            for (CommodityEntity commodityEntity : shopEntity.getCommodityList()) {
                                RequestCreateOrder.OrderCommodity orderCommodity = new RequestCreateOrder.OrderCommodity();
                                orderCommodity.setBuyNum(commodityEntity.getBuyNum());
                                orderCommodity.setCommodityId(commodityEntity.getId());
                                // A discount price counts only when it is strictly positive; zero
                                // or a negative value falls back to the regular price.
                                if (commodityEntity.getDiscountPrice() > 0) { orderCommodity.setFinalPrice(commodityEntity.getDiscountPrice()); }
                                else { orderCommodity.setFinalPrice(commodityEntity.getPrice()); }
                                // Spec items carry their chosen options as comma-separated "x/y"
                                // pairs, and only the part after the slash is sent. For
                                // "1/5,2/7,3/9" the list becomes [5, 7, 9]. An element without a
                                // slash or with a non-numeric id throws here.
                                if (commodityEntity.getIsSpec() == 1) {
                                    List<Integer> optionIdList = new ArrayList<>();
                                    // 1/5,2/7,3/9
                                    String optionIdListString = commodityEntity.getOptionIdListString();
                                    String[] arrangeOptionArray = optionIdListString.split(",");
                                    for (String element : arrangeOptionArray) {
                                        int optionId = Integer.parseInt(element.split("/")[1]);
                                        optionIdList.add(optionId);
                                    }

                                    orderCommodity.setOptionIdList(optionIdList);
                                }
                                orderCommodityList.add(orderCommodity);
                            }

                            orderShop.setCommodityList(orderCommodityList);
                            orderShopList.add(orderShop);
                        }


                        RequestCreateOrder requestCreateOrder = new RequestCreateOrder();
                        requestCreateOrder.setAddressesId(addressId);
                        requestCreateOrder.setDeliveryTime(deliveryTime);
                        // deliveryType goes into the myselfTake field unchanged: 0 for rider
                        // delivery, 1 for self pickup.
                        requestCreateOrder.setMyselfTake(deliveryType);
                        requestCreateOrder.setPayType(payType);
                        requestCreateOrder.setReserveTime(reserveTime);
                        requestCreateOrder.setOrderShopList(orderShopList);

                        // The progress dialog is closed in onCreateOrderSuccess or
                        // onCreateOrderFailure.
                        ProgressDialogUtil.getInstance().showDialog(PayConfirmActivity.this);

                        // 创建订单
                        payConfirmPresenter.createOrder(requestCreateOrder);
                    }
                })
                .setPositiveButtonColor(Color.parseColor("#BC4A36"))
                .setNegativeButton("取消", null)
                .setNegativeButtonColor(Color.parseColor("#000000"));

    }

    /**
     * Handles the header rows: the address picker, pay type, delivery time, the delivery-type
     * dropdown and its two options.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_address_rl) {

            // Both lists are rebuilt on every open, so address distances are always measured
            // against the current range and the current first shop.
            canSelectList.clear();
            notSelectList.clear();
            for (AddressEntity addressEntity : addressEntityList) {
                float distance = GaoDeUtil.calculateLineDistance(Double.parseDouble(shopEntityList.get(0).getLat()), Double.parseDouble(shopEntityList.get(0).getLng()),
                        Double.parseDouble(addressEntity.getLat()), Double.parseDouble(addressEntity.getLng()));
                // A distance exactly equal to range still counts as deliverable. The selected
                // in-range address is put first so it heads the dialog's list.
                if (distance <= range) {

                    if (addressEntity.isSelect()) {
                        canSelectList.add(0, addressEntity);
                    } else {
                        canSelectList.add(addressEntity);
                    }

                } else {
                    notSelectList.add(addressEntity);
                }

            }

            if (selectAddressDialog != null) { selectAddressDialog.dismiss(); }
            // The dialog receives the two lists themselves. Its onDismiss reads the isSelect flags
            // of those same entities to find the chosen address.
            selectAddressDialog = new SelectAddressDialog(this, com.bralanix.uilibrary.R.style.share_dialog, canSelectList, notSelectList) {
                @Override
                public void onDismiss(boolean isSuccess) {
                    // The full list is rebuilt as in-range addresses followed by out-of-range
                    // ones, so its order can differ from the server's order.
                    if (isSuccess) {
                        addressEntityList.clear();
                        addressEntityList.addAll(canSelectList);
                        addressEntityList.addAll(notSelectList);

                        // The order of calls matters. checkIsSchoolAddress may disable checkTv,
                        // and checkDeliveryMoneyHasChange recalculates fees only while checkTv is
                        // clickable. Every address still flagged as selected runs these steps.
                        for (AddressEntity addressEntity : addressEntityList) {
                            if (addressEntity.isSelect()) {
                                nearAddressEntity = addressEntity;

                                // 判断商铺有没有学校类型商铺  是否需要改价
                                checkIsSchoolAddress();

                                addressDesTv.setText(nearAddressEntity.getAddress() + " " + nearAddressEntity.getHouseNumber());
                                nameTv.setText(nearAddressEntity.getUserName());
                                phoneTv.setText(nearAddressEntity.getPhone());

                                setDeliveryTime();

                                // 判断配送费是否发生变化
                                checkDeliveryMoneyHasChange();
                            }
                        }
                    }
                }
            };
            selectAddressDialog.show();
        }
        else if (v.getId() == R.id.select_pay_type_rl) {
            // Like every dialog here, the previous instance is dismissed before a new one is made,
            // so only one exists at a time.
            if (selectPayTypeDialog != null) { selectPayTypeDialog.dismiss(); }
            selectPayTypeDialog = new SelectPayTypeDialog(this, com.bralanix.uilibrary.R.style.share_dialog, payType) {
                @Override
                public void onSelect(int payType) {
                    PayConfirmActivity.this.payType = payType;
                    if (PayConfirmActivity.this.payType == 1) {
                        payTypeTv.setText("微信");
                    } else {
                        payTypeTv.setText("支付宝");
                    }

                    // Persisting the choice makes initData show it as the default on the next
                    // visit.
                    SharedPreferenceUtil.setPayType(PayConfirmActivity.this, PayConfirmActivity.this.payType);
                }
            };
            selectPayTypeDialog.show();
        }
        else if (v.getId() == R.id.select_delivery_time_rl) {

            // Booking a time is allowed only for a single shop. With several shops the user gets
            // an explanation and deliveryTimeType stays as it is.
            if (shopEntityList.size() > 1) {
                if (baseAlertDialog != null) { baseAlertDialog.dismiss(); }
                baseAlertDialog = new BaseAlertDialog(this);
                baseAlertDialog.show();
                baseAlertDialog
                        .setMessage("拼单模式下不能预约送达时间，我们会尽快为您送达商品")
                        .setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseAlertDialog.dismiss();
                            }
                        })
                        .setPositiveButtonColor(Color.parseColor("#BC4A36"));
            } else {
                // 选择送达时间
                ProgressDialogUtil.getInstance().showDialog(this);
                // The progress dialog is closed by onGetShopReserveTimeSuccess or
                // onGetShopReserveTimeFailure, and success opens the time picker.
                payConfirmPresenter.getShopReserveTime(shopEntityList.get(0).getId());
            }

        }
        else if (v.getId() == R.id.select_delivery_type_rl) {

            // Self pickup is offered only for a single shop, so with several shops deliveryType
            // stays 0.
            if (shopEntityList.size() > 1) {
                if (baseAlertDialog != null) { baseAlertDialog.dismiss(); }
                baseAlertDialog = new BaseAlertDialog(this);
                baseAlertDialog.show();
                baseAlertDialog
                        .setMessage("拼单模式下不能到店自取，我们会安排骑手为您配送")
                        .setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseAlertDialog.dismiss();
                            }
                        })
                        .setPositiveButtonColor(Color.parseColor("#BC4A36"));
            } else {
                // Toggles the dropdown with the two delivery options. If the panel is INVISIBLE,
                // neither branch matches and nothing changes.
                if (deliveryTypeRl.getVisibility() == View.VISIBLE) {
                    deliveryTypeRl.setVisibility(View.GONE);
                } else if (deliveryTypeRl.getVisibility() == View.GONE) {
                    deliveryTypeRl.setVisibility(View.VISIBLE);
                }
            }

        }
        else if (v.getId() == R.id.deliviery_type_qishou_rl) {
            // Picking an option closes the dropdown and updates the field that onCheckClick reads
            // for the time estimate and the request.
            deliveryTypeRl.setVisibility(View.GONE);
            deliveryType = 0;
            deliveryTypeTv.setText("骑手配送");
            setDeliveryTime();
        }
        else if (v.getId() == R.id.deliviery_type_shop_rl) {
            deliveryTypeRl.setVisibility(View.GONE);
            deliveryType = 1;
            deliveryTypeTv.setText("到店自取");
            setDeliveryTime();
        }
    }

    /**
     * Picks a default address. The nearest one to the user's current location is checked against
     * the first shop's range, then the header shows it or explains why there is none.
     */
    @Override
    public void onGetAddressListSuccess(List<AddressEntity> data) {
        // With an empty list nearAddressEntity keeps its earlier value, which is null on the first
        // load, and addressEntityList is left unchanged.
        if (data.size() > 0) {
            nearAddressEntity = data.get(0);

            if (data.size() > 1) {
                // Linear scan for the minimum distance. The current best distance is recomputed on
                // each pass, and because the comparison is strict, ties keep the earlier address.
                // Example: with distances 800, 300 and 300, the address at index 1 wins.
                for (int i = 1; i < data.size(); i++) {

                    double hasCheckedDistance = GaoDeUtil.calculateLineDistance(
                            currentLocationDetailEntity.getLat(), currentLocationDetailEntity.getLng(),
                            Double.parseDouble(nearAddressEntity.getLat()), Double.parseDouble(nearAddressEntity.getLng()));

                    double currentDistance = GaoDeUtil.calculateLineDistance(
                            currentLocationDetailEntity.getLat(), currentLocationDetailEntity.getLng(),
                            Double.parseDouble(data.get(i).getLat()), Double.parseDouble(data.get(i).getLng()));

                    if (hasCheckedDistance - currentDistance > 0) {
                        // 当前地址离用户当前位置更近
                        nearAddressEntity = data.get(i);
                    }
                }
            }

            // Deliverability is always measured from the first shop, even when several shops are
            // ordered.
            float distance = GaoDeUtil.calculateLineDistance(Double.parseDouble(shopEntityList.get(0).getLat()), Double.parseDouble(shopEntityList.get(0).getLng()),
                    Double.parseDouble(nearAddressEntity.getLat()), Double.parseDouble(nearAddressEntity.getLng()));

            // 设置默认收获地址
            if (distance > range) {
                // 在配送范围之外
                nearAddressEntity.setSelect(false);
            } else {
                // 判断商铺有没有学校类型商铺  是否需要改价
                checkIsSchoolAddress();

                // 在配送范围内
                nearAddressEntity.setSelect(true);
            }

            // The server's order is stored as received. onClick later regroups it into in-range
            // and out-of-range lists.
            addressEntityList.clear();
            addressEntityList.addAll(data);
        }

        // Only a selected address fills the name and phone rows and triggers the fee check. An
        // out-of-range default gets a prompt instead.
        if (nearAddressEntity != null) {
            if (nearAddressEntity.isSelect()) {
                addressDesTv.setText(nearAddressEntity.getAddress() + " " + nearAddressEntity.getHouseNumber());
                nameTv.setText(nearAddressEntity.getUserName());
                phoneTv.setText(nearAddressEntity.getPhone());

                setDeliveryTime();

                // 判断配送费是否发生变化
                checkDeliveryMoneyHasChange();
            } else {
                addressDesTv.setText("没有在配送范围内的地址，请添加新地址");
            }

        } else {
            addressDesTv.setText("当前没有收货地址，请添加地址");
        }
    }

    /**
     * Works out each shop's delivery fee for the current address from the shop's tier strings.
     * When a fee differs from the stored one, it rewrites the shop's sum and fee, updates sumMoney
     * and tells the user. Requires nearAddressEntity to be non-null.
     */
    private void checkDeliveryMoneyHasChange() {
        // checkIsSchoolAddress makes checkTv unclickable when a multi-shop order meets a school
        // address. In that state no fee is recalculated.
        if (checkTv.isClickable()) {
            // 用户当前收获地址是否是学校周边地址
            List<String> schoolAddressList = SharedPreferenceUtil.getSystemEntity(this).getSchoolAddressList();
            // An address counts as a school address when any configured entry contains it as a
            // substring. Only the single-shop branch uses the result.
            boolean isSchoolAddress = false;
            for (String address : schoolAddressList) {
                if (address.contains(nearAddressEntity.getAddress())) {
                    isSchoolAddress = true;
                    break;
                }
            }

            // Multi-shop path. Each shop's fee is recalculated from that shop's own distance to
            // the address, and afterwards the total is rebuilt from scratch.
            if (shopEntityList.size() > 1) {
                boolean configHasChanged = false;
                for (ShopEntity shopEntity : shopEntityList) {
                    // Tier string format: comma-separated "distance/fee" pairs in ascending
                    // distance. The optional order-price string has the same shape,
                    // "threshold/fee".
                    String[] configStringArray = shopEntity.getDeliveryMoneyString().split(",");
                    String orderPriceString = shopEntity.getOrderPriceDeliveryMoneyString();
                    String[] orderPriceStringArray = new String[0];
                    if (StringUtil.isNotEmpty(orderPriceString)) {
                        orderPriceStringArray = orderPriceString.split(",");
                    }

                    // 商家配置的距离和对应的配送费数组
                    int startDistance = -1;
                    // -1 marks values not found yet. Every real distance, fee and threshold is
                    // assumed non-negative.
                    int deliveryMoneyTemp = -1;
                    int newDeliveryMoney = -1;

                    // 计算新的配送费
                    float realDistance = GaoDeUtil.calculateLineDistance(Double.parseDouble(shopEntity.getLat()), Double.parseDouble(shopEntity.getLng()),
                            Double.parseDouble(nearAddressEntity.getLat()), Double.parseDouble(nearAddressEntity.getLng()));

                    // The first tier whose distance times 1000 is at least realDistance gives the
                    // fee. Example: "3/500,5/800" with realDistance 4200 fails 3000, passes 5000
                    // and gives 800. At 6000 no tier passes, and the fallback below uses the last
                    // fee, 800.
                    for (String config : configStringArray) {
                        String[] configArray = config.split("/");

                        int stopDistance = Integer.parseInt(configArray[0]);
                        int deliveryMoney = Integer.parseInt(configArray[1]);
                        if (startDistance < 0) {
                            startDistance = stopDistance;
                            deliveryMoneyTemp = deliveryMoney;

                            // Order-price overrides apply only when the address falls inside the
                            // first tier. Later tiers always use their plain fee.
                            if ((stopDistance * 1000) >= realDistance) {
                                if (!StringUtil.isNotEmpty(orderPriceString)) {
                                    newDeliveryMoney = deliveryMoneyTemp;
                                    break;
                                } else {
                                    // 与订单价格相关的配送费字符串不为空

                                    for (String orderPriceConfig : orderPriceStringArray) {
                                        String[] orderPriceConfigArray = orderPriceConfig.split("/");
                                        int orderPrice = Integer.parseInt(orderPriceConfigArray[0]);
                                        int orderPriceDeliveryMoney = Integer.parseInt(orderPriceConfigArray[1]);

                                        // Thresholds are scanned in ascending order, and the last
                                        // one not above commodity price plus packing money wins.
                                        // Example: "2000/300,5000/0" with 3500 gives 300. When
                                        // none qualifies, the first tier's fee is used.
                                        if (orderPrice <= (shopEntity.getCommoditySumPrice() + shopEntity.getPackingMoneyTotal())) {
                                            newDeliveryMoney = orderPriceDeliveryMoney;
                                        } else {
                                            break;
                                        }
                                    }

                                    newDeliveryMoney = (newDeliveryMoney >= 0) ? (newDeliveryMoney) : (deliveryMoneyTemp);
                                    break;
                                }
                            }


                        } else if ((stopDistance * 1000) >= realDistance) {
                            newDeliveryMoney = deliveryMoney;
                            break;
                        }

                        startDistance = stopDistance;
                        deliveryMoneyTemp = deliveryMoney;
                    }

                    // 超出所有配置的距离时使用最后一档配送费
                    if (newDeliveryMoney < 0) {
                        // Reached when realDistance exceeds every configured distance;
                        // deliveryMoneyTemp then holds the last tier's fee.
                        newDeliveryMoney = deliveryMoneyTemp;
                    }


                    // 与新配送费比较，判断配送费是否发生变化
                    if (newDeliveryMoney != shopEntity.getDeliveryMoney()) {
                        // 改变配送费
                        int commodityTotalMoney = shopEntity.getSum();
                        // For deliveryType 1 both the shop and platform discounts reduce the fee;
                        // for type 2 only the shop discount does. The old net fee, if positive, is
                        // taken out of the sum and the new net fee, clamped at 0, is added.
                        // Example: sum 3500, old fee 500, discounts 100 and 50 gives net 350, so
                        // the base is 3150; a new fee of 800 gives net 650 and a new sum of 3800.
                        int deliveryMoney = 0;
                        if (shopEntity.getDeliveryType() == 1) {
                            deliveryMoney = newDeliveryMoney - shopEntity.getPlatformDiscountDeliveryFee() - shopEntity.getDiscountDeliveryFee();
                            deliveryMoney = deliveryMoney > 0 ? deliveryMoney : 0;

                            int hasDeliveryDiscountMoney = shopEntity.getDeliveryMoney()
                                    - shopEntity.getPlatformDiscountDeliveryFee()
                                    - shopEntity.getDiscountDeliveryFee();
                            if (hasDeliveryDiscountMoney > 0) {
                                commodityTotalMoney += shopEntity.getPlatformDiscountDeliveryFee()
                                        + shopEntity.getDiscountDeliveryFee()
                                        - shopEntity.getDeliveryMoney();
                            }
                        } else if (shopEntity.getDeliveryType() == 2) {
                            deliveryMoney = newDeliveryMoney - shopEntity.getDiscountDeliveryFee();
                            deliveryMoney = deliveryMoney > 0 ? deliveryMoney : 0;

                            int hasDeliveryDiscountMoney = shopEntity.getDeliveryMoney()
                                    - shopEntity.getDiscountDeliveryFee();
                            if (hasDeliveryDiscountMoney > 0) {
                                commodityTotalMoney += shopEntity.getDiscountDeliveryFee()
                                        - shopEntity.getDeliveryMoney();
                            }

                        } else {
                            commodityTotalMoney = 0;
                        }

                        int newSum = commodityTotalMoney + deliveryMoney;

                        // The fee is stored only after the sum has been rebuilt, because the lines
                        // above still read the old fee through getDeliveryMoney.
                        shopEntity.setSum(newSum);
                        shopEntity.setDeliveryMoney(newDeliveryMoney);

                        // 是否发生价格变化
                        configHasChanged = true;
                    }
                }


                if (configHasChanged) {
                    if (baseAlertDialog != null) baseAlertDialog.dismiss();
                    baseAlertDialog = new BaseAlertDialog(this);
                    baseAlertDialog.show();
                    baseAlertDialog
                            .setMessage("你当前的收货地址发生变化,造成配送费发生改变，请在列表中查看变化详情")
                            .setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    baseAlertDialog.dismiss();
                                }
                            })
                            .setPositiveButtonColor(Color.parseColor("#BC4A36"));

                    // The same near-buy formula as initData. It is repeated here because shop sums
                    // and fees have just changed. totalDiscount is not recomputed.
                    sumMoney = 0;
                    for (ShopEntity shopEntity : shopEntityList) {
                        if (shopEntity.isNearBuy()) {
                            int addDeliveryDiscount = (int)(SharedPreferenceUtil.getSystemEntity(this).getAddDeliveryDiscount() * shopEntity.getDeliveryMoney())
                                    - shopEntity.getDiscountDeliveryFee()
                                    - shopEntity.getPlatformDiscountDeliveryFee();
                            if (addDeliveryDiscount <= 0) {
                                addDeliveryDiscount = 0;
                            }

                            int deliveryMoneyHasChange = shopEntity.getDeliveryMoney() - shopEntity.getDiscountDeliveryFee() - shopEntity.getPlatformDiscountDeliveryFee();
                            if (deliveryMoneyHasChange > 0) {
                                int sum = shopEntity.getSum() - shopEntity.getDeliveryMoney() + shopEntity.getDiscountDeliveryFee() + shopEntity.getPlatformDiscountDeliveryFee() + addDeliveryDiscount;
                                sumMoney += sum;
                            } else {
                                sumMoney += shopEntity.getSum();
                            }
                        } else {
                            sumMoney += shopEntity.getSum();
                        }
                    }

                    sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));

                    // The adapter renders the same ShopEntity objects, so a refresh shows the new
                    // per-shop sums and fees.
                    shopPayConfirmAdapter.notifyDataSetChanged();
                }

            }
            else {
                // Single-shop path. A school shop at a school address keeps the fee set by
                // checkIsSchoolAddress; every other combination is recalculated with the same tier
                // rules as the multi-shop loop.
                float realDistance = GaoDeUtil.calculateLineDistance(Double.parseDouble(shopEntityList.get(0).getLat()), Double.parseDouble(shopEntityList.get(0).getLng()),
                        Double.parseDouble(nearAddressEntity.getLat()), Double.parseDouble(nearAddressEntity.getLng()));

                if (isSchoolAddress) {
                    // A non-school shop at a school address is charged by distance tiers like any
                    // other address.
                    if (shopEntityList.get(0).getIsSchool() == 0) {


                        String[] configStringArray = shopEntityList.get(0).getDeliveryMoneyString().split(",");
                        String orderPriceString = shopEntityList.get(0).getOrderPriceDeliveryMoneyString();
                        String[] orderPriceStringArray = new String[0];
                        if (StringUtil.isNotEmpty(orderPriceString)) {
                            orderPriceStringArray = orderPriceString.split(",");
                        }

                        // 商家配置的距离和对应的配送费数组
                        int startDistance = -1;
                        int deliveryMoneyTemp = -1;
                        int newDeliveryMoney = -1;

                        for (String config : configStringArray) {
                            String[] configArray = config.split("/");

                            int stopDistance = Integer.parseInt(configArray[0]);
                            int deliveryMoney = Integer.parseInt(configArray[1]);
                            if (startDistance < 0) {
                                startDistance = stopDistance;
                                deliveryMoneyTemp = deliveryMoney;

                                if ((stopDistance * 1000) >= realDistance) {
                                    if (!StringUtil.isNotEmpty(orderPriceString)) {
                                        newDeliveryMoney = deliveryMoneyTemp;
                                        break;
                                    } else {
                                        // 与订单价格相关的配送费字符串不为空

                                        for (String orderPriceConfig : orderPriceStringArray) {
                                            String[] orderPriceConfigArray = orderPriceConfig.split("/");
                                            int orderPrice = Integer.parseInt(orderPriceConfigArray[0]);
                                            int orderPriceDeliveryMoney = Integer.parseInt(orderPriceConfigArray[1]);

                                            if (orderPrice <= (shopEntityList.get(0).getCommoditySumPrice() + shopEntityList.get(0).getPackingMoneyTotal())) {
                                                newDeliveryMoney = orderPriceDeliveryMoney;
                                            } else {
                                                break;
                                            }
                                        }

                                        newDeliveryMoney = (newDeliveryMoney >= 0) ? (newDeliveryMoney) : (deliveryMoneyTemp);
                                        break;
                                    }
                                }


                            } else if ((stopDistance * 1000) >= realDistance) {
                                newDeliveryMoney = deliveryMoney;
                                break;
                            }

                            startDistance = stopDistance;
                            deliveryMoneyTemp = deliveryMoney;
                        }

                        // 超出所有配置的距离时使用最后一档配送费
                        if (newDeliveryMoney < 0) {
                            newDeliveryMoney = deliveryMoneyTemp;
                        }


                        // 与新配送费比较，判断配送费是否发生变化
                        if (newDeliveryMoney != shopEntityList.get(0).getDeliveryMoney()) {
                            // Here the alert names the shop and shows the old and new fee, because
                            // only one shop is involved.
                            if (baseAlertDialog != null) baseAlertDialog.dismiss();
                            baseAlertDialog = new BaseAlertDialog(this);
                            baseAlertDialog.show();
                            baseAlertDialog
                                    .setMessage("你当前的收货地址发生变化，造成店铺："
                                            + shopEntityList.get(0).getShopName()
                                            + "的配送费由  "
                                            + PennyToYuanUtil.pennyToYuan(shopEntityList.get(0).getDeliveryMoney())
                                            + "元  变为  "
                                            + PennyToYuanUtil.pennyToYuan(newDeliveryMoney) + "元")
                                    .setPositiveButton("我知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            baseAlertDialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonColor(Color.parseColor("#BC4A36"));


                            // 改变配送费
                            int commodityTotalMoney = shopEntityList.get(0).getSum();
                            // Same net-fee rebuild as in the multi-shop loop, using the first
                            // shop's discounts.
                            int deliveryMoney = 0;
                            if (shopEntityList.get(0).getDeliveryType() == 1) {
                                deliveryMoney = newDeliveryMoney - shopEntityList.get(0).getPlatformDiscountDeliveryFee() - shopEntityList.get(0).getDiscountDeliveryFee();
                                deliveryMoney = deliveryMoney > 0 ? deliveryMoney : 0;

                                int hasDeliveryDiscountMoney = shopEntityList.get(0).getDeliveryMoney()
                                        - shopEntityList.get(0).getPlatformDiscountDeliveryFee()
                                        - shopEntityList.get(0).getDiscountDeliveryFee();
                                if (hasDeliveryDiscountMoney > 0) {
                                    commodityTotalMoney += shopEntityList.get(0).getPlatformDiscountDeliveryFee()
                                            + shopEntityList.get(0).getDiscountDeliveryFee()
                                            - shopEntityList.get(0).getDeliveryMoney();
                                }
                            } else if (shopEntityList.get(0).getDeliveryType() == 2) {
                                deliveryMoney = newDeliveryMoney - shopEntityList.get(0).getDiscountDeliveryFee();
                                deliveryMoney = deliveryMoney > 0 ? deliveryMoney : 0;

                                int hasDeliveryDiscountMoney = shopEntityList.get(0).getDeliveryMoney()
                                        - shopEntityList.get(0).getDiscountDeliveryFee();
                                if (hasDeliveryDiscountMoney > 0) {
                                    commodityTotalMoney += shopEntityList.get(0).getDiscountDeliveryFee()
                                            - shopEntityList.get(0).getDeliveryMoney();
                                }

                            } else {
                                commodityTotalMoney = 0;
                            }

                            int newSum = commodityTotalMoney + deliveryMoney;

                            // sumMoney is shifted by the difference between the old and new shop
                            // sum. This must run before setSum below, which overwrites the old
                            // value.
                            sumMoney -= shopEntityList.get(0).getSum();
                            sumMoney += newSum;

                            sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));

                            shopEntityList.get(0).setSum(newSum);
                            shopEntityList.get(0).setDeliveryMoney(newDeliveryMoney);
                            shopPayConfirmAdapter.notifyDataSetChanged();

                        }

                    }

                } else {
                    // Non-school address: recalculated by distance tiers with the same rules as
                    // above.
                    String[] configStringArray = shopEntityList.get(0).getDeliveryMoneyString().split(",");
                    String orderPriceString = shopEntityList.get(0).getOrderPriceDeliveryMoneyString();
                    String[] orderPriceStringArray = new String[0];
                    if (StringUtil.isNotEmpty(orderPriceString)) {
                        orderPriceStringArray = orderPriceString.split(",");
                    }

                    // 商家配置的距离和对应的配送费数组
                    int startDistance = -1;
                    int deliveryMoneyTemp = -1;
                    int newDeliveryMoney = -1;

                    for (String config : configStringArray) {
                        String[] configArray = config.split("/");

                        int stopDistance = Integer.parseInt(configArray[0]);
                        int deliveryMoney = Integer.parseInt(configArray[1]);
                        if (startDistance < 0) {
                            startDistance = stopDistance;
                            deliveryMoneyTemp = deliveryMoney;

                            if ((stopDistance * 1000) >= realDistance) {
                                if (!StringUtil.isNotEmpty(orderPriceString)) {
                                    newDeliveryMoney = deliveryMoneyTemp;
                                    break;
                                } else {
                                    // 与订单价格相关的配送费字符串不为空

                                    for (String orderPriceConfig : orderPriceStringArray) {
                                        String[] orderPriceConfigArray = orderPriceConfig.split("/");
                                        int orderPrice = Integer.parseInt(orderPriceConfigArray[0]);
                                        int orderPriceDeliveryMoney = Integer.parseInt(orderPriceConfigArray[1]);

                                        if (orderPrice <= (shopEntityList.get(0).getCommoditySumPrice() + shopEntityList.get(0).getPackingMoneyTotal())) {
                                            newDeliveryMoney = orderPriceDeliveryMoney;
                                        } else {
                                            break;
                                        }
                                    }

                                    newDeliveryMoney = (newDeliveryMoney >= 0) ? (newDeliveryMoney) : (deliveryMoneyTemp);
                                    break;
                                }

                            }


                        } else if ((stopDistance * 1000) >= realDistance) {
                            newDeliveryMoney = deliveryMoney;
                            break;
                        }

                        startDistance = stopDistance;
                        deliveryMoneyTemp = deliveryMoney;
                    }

                    // 超出所有配置的距离时使用最后一档配送费
                    if (newDeliveryMoney < 0) {
                        newDeliveryMoney = deliveryMoneyTemp;
                    }


                    // 与新配送费比较，判断配送费是否发生变化
                    if (newDeliveryMoney != shopEntityList.get(0).getDeliveryMoney()) {
                        if (baseAlertDialog != null) baseAlertDialog.dismiss();
                        baseAlertDialog = new BaseAlertDialog(this);
                        baseAlertDialog.show();
                        baseAlertDialog
                                .setMessage("你当前的收货地址发生变化，造成店铺："
                                        + shopEntityList.get(0).getShopName()
                                        + "的配送费由  "
                                        + PennyToYuanUtil.pennyToYuan(shopEntityList.get(0).getDeliveryMoney())
                                        + "元  变为  "
                                        + PennyToYuanUtil.pennyToYuan(newDeliveryMoney) + "元")
                                .setPositiveButton("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        baseAlertDialog.dismiss();
                                    }
                                })
                                .setPositiveButtonColor(Color.parseColor("#BC4A36"));


                        // 改变配送费
                        int commodityTotalMoney = shopEntityList.get(0).getSum();
                        int deliveryMoney = 0;
                        if (shopEntityList.get(0).getDeliveryType() == 1) {
                            deliveryMoney = newDeliveryMoney - shopEntityList.get(0).getPlatformDiscountDeliveryFee() - shopEntityList.get(0).getDiscountDeliveryFee();
                            deliveryMoney = deliveryMoney > 0 ? deliveryMoney : 0;

                            int hasDeliveryDiscountMoney = shopEntityList.get(0).getDeliveryMoney()
                                    - shopEntityList.get(0).getPlatformDiscountDeliveryFee()
                                    - shopEntityList.get(0).getDiscountDeliveryFee();
                            if (hasDeliveryDiscountMoney > 0) {
                                commodityTotalMoney += shopEntityList.get(0).getPlatformDiscountDeliveryFee()
                                        + shopEntityList.get(0).getDiscountDeliveryFee()
                                        - shopEntityList.get(0).getDeliveryMoney();
                            }
                        } else if (shopEntityList.get(0).getDeliveryType() == 2) {
                            deliveryMoney = newDeliveryMoney - shopEntityList.get(0).getDiscountDeliveryFee();
                            deliveryMoney = deliveryMoney > 0 ? deliveryMoney : 0;

                            int hasDeliveryDiscountMoney = shopEntityList.get(0).getDeliveryMoney()
                                    - shopEntityList.get(0).getDiscountDeliveryFee();
                            if (hasDeliveryDiscountMoney > 0) {
                                commodityTotalMoney += shopEntityList.get(0).getDiscountDeliveryFee()
                                        - shopEntityList.get(0).getDeliveryMoney();
                            }

                        } else {
                            commodityTotalMoney = 0;
                        }

                        int newSum = commodityTotalMoney + deliveryMoney;

                        // checkIsSchoolAddress may have zeroed packingMoneyTotal for a
                        // free-packing school shop. When the current value differs from the
                        // original, the original packing money is added back into the new sum and
                        // restored on the shop.
                        if (shopEntityList.get(0).getOriginalPackingMoneyTotal() != shopEntityList.get(0).getPackingMoneyTotal()) {
                            newSum += shopEntityList.get(0).getOriginalPackingMoneyTotal();

                            sumMoney -= shopEntityList.get(0).getSum();
                            sumMoney += newSum;

                            shopEntityList.get(0).setPackingMoneyTotal(shopEntityList.get(0).getOriginalPackingMoneyTotal());
                        } else {
                            sumMoney -= shopEntityList.get(0).getSum();
                            sumMoney += newSum;
                        }

                        sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));

                        shopEntityList.get(0).setSum(newSum);
                        shopEntityList.get(0).setDeliveryMoney(newDeliveryMoney);
                        shopPayConfirmAdapter.notifyDataSetChanged();


                    }
                }


            }
        }


    }

    /**
     * Applies school-address rules to the current address. A multi-shop order containing a school
     * shop blocks checkout. A single school shop gets the system school fee and, if flagged, free
     * packing. In every other case checkout stays enabled.
     */
    private void checkIsSchoolAddress() {
        // 用户当前收获地址是否是学校周边地址
        SystemEntity systemEntity = SharedPreferenceUtil.getSystemEntity(this);
        List<String> schoolAddressList = systemEntity.getSchoolAddressList();
        boolean isSchoolAddress = false;
        for (String address : schoolAddressList) {
            if (address.contains(nearAddressEntity.getAddress())) {
                isSchoolAddress = true;
                break;
            }
        }

        if (isSchoolAddress) {
            if (shopEntityList.size() > 1) {
                // 判断商家中有没有学校类型商家
                boolean hasSchoolShop = false;
                // A single shop with isSchool == 1 is enough to block the order until the address
                // or the shop selection changes.
                for (ShopEntity shopEntity : shopEntityList) {
                    if (shopEntity.getIsSchool() == 1) {
                        hasSchoolShop = true;
                        break;
                    }
                }

                if (hasSchoolShop) {
                    // Disabling checkTv blocks onCheckClick and also makes
                    // checkDeliveryMoneyHasChange skip its recalculation.
                    checkTv.setEnabled(false);
                    checkTv.setClickable(false);

                    if (baseAlertDialog != null) baseAlertDialog.dismiss();
                    baseAlertDialog = new BaseAlertDialog(this);
                    baseAlertDialog.show();
                    baseAlertDialog
                            .setMessage("你当前的收货地址为学校特惠地址，不能进行拼单服务，请更换收获地址，或返回提交订单页取消多个商铺的选择")
                            .setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    baseAlertDialog.dismiss();
                                }
                            })
                            .setPositiveButtonColor(Color.parseColor("#BC4A36"));
                } else {
                    checkTv.setEnabled(true);
                    checkTv.setClickable(true);
                }
            } else {
                if (shopEntityList.get(0).getIsSchool() == 1) {

                    // rawMoney is the net fee already included in the shop's sum: the fee minus
                    // discounts, clamped at 0, with the platform discount counted only for type 1.
                    // Any other delivery type leaves it at 0.
                    int rawMoney = 0;
                    // 原始
                    if (shopEntityList.get(0).getDeliveryType() == 1) {

                        rawMoney = shopEntityList.get(0).getDeliveryMoney()
                                - shopEntityList.get(0).getDiscountDeliveryFee()
                                - shopEntityList.get(0).getPlatformDiscountDeliveryFee();
                        rawMoney = rawMoney > 0 ? rawMoney : 0;
                    } else if (shopEntityList.get(0).getDeliveryType() == 2) {

                        rawMoney = shopEntityList.get(0).getDeliveryMoney()
                                - shopEntityList.get(0).getDiscountDeliveryFee();
                        rawMoney = rawMoney > 0 ? rawMoney : 0;
                    }

                    // The school fee still gets the shop's own discount. Example: shop sum 3200,
                    // fee 500, shop discount 100, type 1 gives raw 400; a school fee of 200 gives
                    // current 100, so the new sum is 3200 - 400 + 100 = 2900.
                    int currentMoney = systemEntity.getSchoolDeliveryMoney() - shopEntityList.get(0).getDiscountDeliveryFee();
                    currentMoney = currentMoney > 0 ? currentMoney : 0;

                    // With free packing, packing money leaves the sum and packingMoneyTotal drops
                    // to 0. That leaves the original and current packing values different, which
                    // checkDeliveryMoneyHasChange uses later to restore the packing money.
                    if (shopEntityList.get(0).getIsFreePackFee() == 1) {
                        sumMoney = shopEntityList.get(0).getSum()
                                - rawMoney + currentMoney
                                - shopEntityList.get(0).getPackingMoneyTotal();

                        shopEntityList.get(0).setPackingMoneyTotal(0);
                    } else {
                        sumMoney = shopEntityList.get(0).getSum()
                                - rawMoney + currentMoney;
                    }

                    sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));

                    // sumMoney is replaced by this shop's sum, which covers the whole order
                    // because this branch has exactly one shop.
                    shopEntityList.get(0).setSum(sumMoney);
                    shopEntityList.get(0).setDeliveryMoney(systemEntity.getSchoolDeliveryMoney());
                    shopPayConfirmAdapter.notifyDataSetChanged();


                    if (baseAlertDialog != null) baseAlertDialog.dismiss();
                    baseAlertDialog = new BaseAlertDialog(this);
                    baseAlertDialog.show();
                    baseAlertDialog
                            .setMessage("当前店铺为校园周边店铺，配送费已优惠")
                            .setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    baseAlertDialog.dismiss();
                                }
                            })
                            .setPositiveButtonColor(Color.parseColor("#BC4A36"));
                }


                // A single-shop order is always allowed to check out, school shop or not.
                checkTv.setEnabled(true);
                checkTv.setClickable(true);

            }
        } else {
            checkTv.setEnabled(true);
            checkTv.setClickable(true);
        }
    }


    private void setDeliveryTime() {
        if (deliveryTimeType == 0) {
            // 尽快送出

            if (deliveryType == 0 && nearAddressEntity != null) {
                // 骑手配送

                final int lineDeliveryTime = GaoDeUtil.calculateLineDeliveryTime(Double.parseDouble(shopEntityList.get(0).getLat()), Double.parseDouble(shopEntityList.get(0).getLng()),
                        Double.parseDouble(nearAddressEntity.getLat()), Double.parseDouble(nearAddressEntity.getLng()));

                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, lineDeliveryTime + shopEntityList.get(0).getPrepareTime());
                c.getTime();

            } else if (deliveryType == 1) {
                // 到店自取

                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, shopEntityList.get(0).getPrepareTime());
                c.getTime();

            }



        } else {
            // 指定时间
            DateUtil.isToday(new Date(reserveTime));
        }
    }

    @Override
    public void onGetAddressListFailure(String message) {
        addressDesTv.setText("请设置收获地址");
    }

    /**
     * Leaves the confirm screen for the payment route. It passes the server's order total, the
     * local sum of shop sums as the earlier price, a shop label and the chosen pay type, then
     * clears the ordered items from the local cart.
     */
    @Override
    public void onCreateOrderSuccess(OrderEntity orderEntity) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showCorrect(this, "创建订单成功");

        // previous_price adds up the shops' own sums, so it does not include the near-buy
        // adjustment applied to sumMoney.
        int previousPrice = 0;
        for (ShopEntity shopEntity : shopEntityList) {
            previousPrice += shopEntity.getSum();
        }

        String shopNameString = "";
        // With several shops the label reads as the first shop's name followed by the shop count.
        if (shopEntityList.size() > 1) { shopNameString = shopEntityList.get(0).getShopName() + "等" + shopEntityList.size() + "家店铺"; }
        else { shopNameString = shopEntityList.get(0).getShopName(); }

        // 跳到支付界面
        ARouter.getInstance().build("/customer/pay")
                .withString("sum_money", PennyToYuanUtil.pennyToYuan(orderEntity.getSumPrice()))
                .withString("previous_price", "¥ " + PennyToYuanUtil.pennyToYuan(previousPrice))
                .withString("shop_name", shopNameString)
                .withString("order_id", orderEntity.getOrderId())
                .withInt("pay_type", payType)
                .navigation();


        // 删除购物车应该删除的数据
        for (ShopEntity shopEntity : shopEntityList) {
            // 删除shopOfCartRO
            RealmOfCartUtil.deleteShopOfCartRO(RealmOfCartUtil.getShopOfCartRO(shopEntity.getId()).getId());

            // 删除commodityRO
            RealmOfCartUtil.deleteCommodityRoList(shopEntity.getId());

            // 删除specCommodityRO
            for (CommodityEntity commodityEntity : shopEntity.getCommodityList()) {
                // Spec items have extra stored rows, so they are deleted per commodity id in
                // addition to the per-shop deletions above.
                if (commodityEntity.getIsSpec() == 1) {
                    RealmOfCartUtil.deleteSpecCommodityRoList(commodityEntity.getId());
                }
            }
        }



        // 发送订单创建通知
        EventBus.getDefault().post(new OrderCreate());

        // Finishing only after the cart is cleared and the event is posted means listeners can
        // refresh before this screen goes away.
        finish();
    }

    @Override
    public void onCreateOrderFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(this, message);
    }

    @Override
    public void onGetShopReserveTimeSuccess(ReserveTimeEntity reserveTimeEntity) {
        // The earliest delivery date passed to the picker is now plus travel time plus the first
        // shop's prepare time, in minutes. Travel time counts as 0 when no address is set.
        ProgressDialogUtil.dismissDialog();

        // 配送时间
        final int lineDeliveryTime = nearAddressEntity == null ? 0 : GaoDeUtil.calculateLineDeliveryTime(Double.parseDouble(shopEntityList.get(0).getLat()), Double.parseDouble(shopEntityList.get(0).getLng()),
                Double.parseDouble(nearAddressEntity.getLat()), Double.parseDouble(nearAddressEntity.getLng()));

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, lineDeliveryTime + shopEntityList.get(0).getPrepareTime());

        Date deliveryDate = c.getTime();

        if (selectReserveTimeDialog != null) { selectReserveTimeDialog.dismiss(); }
        selectReserveTimeDialog = new SelectReserveTimeDialog(this, com.bralanix.uilibrary.R.style.share_dialog, reserveTimeEntity, deliveryDate) {

            // Choosing "as soon as possible" resets reserveTime to null, which the create-order
            // request then carries.
            @Override
            public void onImmediatelyDeliveryClick() {
                selectReserveTimeDialog.dismiss();
                deliveryTimeTypeTv.setText("尽快送出");
                deliveryTimeType = 0;
                reserveTime = null;


                setDeliveryTime();
            }

            @Override
            public void onReserveClick(Date date) {
                selectReserveTimeDialog.dismiss();
                deliveryTimeTypeTv.setText("指定时间");
                deliveryTimeType = 1;
                // Stores the chosen date as epoch milliseconds for the create-order request.
                reserveTime = date.getTime();

                setDeliveryTime();
            }
        };
        selectReserveTimeDialog.show();
    }

    @Override
    public void onGetShopReserveTimeFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(this, message);
    }


}
