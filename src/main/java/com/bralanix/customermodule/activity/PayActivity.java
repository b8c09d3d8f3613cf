/*
 * Shows a pay-for-order screen. It reads the order id, amount, previous price, shop name and pay
 * method from the launching intent and counts down from 900 seconds. It also asks the server
 * whether the user already has an order, to decide whether a first-order discount is taken off the
 * shown total. A confirm tap fetches payment parameters through PayPresenter, caches them on
 * success, and hands them either to the WeChat Pay SDK or to Alipay's PayTask on a background
 * thread. Alipay results return through mHandler on the main thread and WeChat results through
 * EventBus events; a success in either shows a dialog whose button posts
 * LeavePayAndGoToOrderDetail and closes the screen. EventBus registration in onCreate is paired
 * with unregistering in onDestroy, which also stops the countdown.
 */
package com.bralanix.customermodule.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.LogUtil;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.basecommonlibrary.util.TimeUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.ali.PayResult;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LeavePayAndGoToOrderDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WeChatPaySuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WechatPayFailure;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.mvp.present.PayPresenter;
import com.bralanix.customermodule.mvp.view.PayView;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.OrderService;
import com.bralanix.opensourcelibrary.util.WXUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/customer/pay")
public class PayActivity extends BaseSwipeBackActivity implements PayView {

    /**
     * Intent extra keys read in initView; the order id read through ORDER_ID is passed to every
     * presenter call and every leave event this screen posts.
     */
    public static final String ORDER_ID = "order_id";
    public static final String SUM_MONEY = "sum_money";
    public static final String PREVIOUS_PRICE = "previous_price";
    public static final String SHOP_NAME = "shop_name";
    public static final String PAY_TYPE = "pay_type";

    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.sum_money_tv)
    TextView sumMoneyTv;
    @BindView(R.id.previous_price_tv)
    TextView previousPriceTv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.pay_type_icon_iv)
    ImageView payTypeIconTv;
    @BindView(R.id.pay_type_tv)
    TextView payTypeTv;
    @BindView(R.id.first_discount_tv)
    TextView firstDiscountTv;

    private String orderId;
    private String sumMoney;
    /**
     * 1 selects WeChat Pay; any other value, including the 0 used when the extra is absent,
     * selects Alipay, both in initView and in onPayConfirmClick.
     */
    private int payType;

    /**
     * Kept so onDestroy can stop the countdown.
     */
    Disposable recordClock;
    private PayPresenter payPresenter;
    /**
     * Payment parameters kept after the first successful fetch, so a later confirm tap goes
     * through the presenter's continue call instead of fetching again.
     */
    private WeChatPayRequest weChatPayRequest;
    private String aliPayDetail;
    /**
     * Tag that lets mHandler recognise the message carrying the Alipay result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Only one success dialog is kept; each new success dismisses the previous one before
     * replacing it.
     */
    private BaseAlertDialog baseAlertDialog;

    @Override
    public void initPresenter() {
        payPresenter = new PayPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return payPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // The binding fills the @BindView fields, so initView must run after it.
        unbinder = ButterKnife.bind(this);
        // Swipe-to-close is turned off, so the screen cannot be closed by gesture without the
        // leave event that the back key and back_iv post.
        setSwipeBackEnable(false);
        // Registered before any payment starts so WeChatPaySuccess events reach this screen.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        orderId = getIntent().getStringExtra(ORDER_ID);
        sumMoney = getIntent().getStringExtra(SUM_MONEY);
        String previousPrice = getIntent().getStringExtra(PREVIOUS_PRICE);
        String shopName = getIntent().getStringExtra(SHOP_NAME);
        payType = getIntent().getIntExtra(PAY_TYPE, 0);

        previousPriceTv.setText(previousPrice);
        shopNameTv.setText(shopName);

        if (payType == 1) {//微信支付
            payTypeIconTv.setImageResource(com.bralanix.uilibrary.R.mipmap.weixin);
            payTypeTv.setText("微信支付");
        } else {//支付宝支付
            payTypeIconTv.setImageResource(com.bralanix.uilibrary.R.mipmap.zhifubao);
            payTypeTv.setText("支付宝支付");
        }

        startClock();

        // The total is only written once this request answers; until then sumMoneyTv keeps
        // whatever the layout gives it.
        hasFirstDiscount();

    }

    /**
     * Asks the server, through the token-bearing client, whether the user already has an order;
     * the request runs on an io thread and its answer is handled on the main thread so views can
     * be touched.
     */
    private void hasFirstDiscount() {
        RetrofitFactory
                .getHaveTokenBaseRetrofit()
                .create(OrderService.class)
                .isHasOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<Boolean>>(this) {
                    @Override
                    public void onNext(BaseResult<Boolean> booleanBaseResult) {
                        super.onNext(booleanBaseResult);
                        // A failed result or null data leaves both the discount line and the total
                        // untouched.
                        if (booleanBaseResult.isSuccess() && booleanBaseResult.getData() != null) {
                            boolean hasOrder = booleanBaseResult.getData();
                            // false means no earlier order, so the first-order discount from the
                            // cached system settings, held in pennies, is shown and taken off the
                            // total.
                            if (!hasOrder) {
                                firstDiscountTv.setVisibility(View.VISIBLE);

                                int firstDiscount = SharedPreferenceUtil.getSystemEntity(PayActivity.this).getFirstDiscount();
                                firstDiscountTv.setText(" 平台首单：优惠金额  ¥" + PennyToYuanUtil.pennyToYuan(firstDiscount));

                                // Example: sumMoney "25.00" and a converted discount of "5" give
                                // 20.0, shown as "¥ 20.0" because the double is concatenated
                                // without formatting.
                                double realPayMount = Double.parseDouble(sumMoney) - Double.parseDouble(PennyToYuanUtil.pennyToYuan(firstDiscount));
                                sumMoneyTv.setText("¥ " + realPayMount);
                            } else {
                                //非首单
                                sumMoneyTv.setText("¥ " + sumMoney);
                                firstDiscountTv.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.back_iv)
    public void onBackClick(View view) {
        // Both back paths post the same event with code 7 and the order id, then close; a payment
        // success posts code 9 instead.
        EventBus.getDefault().post(new LeavePayAndGoToOrderDetail(orderId, 7));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default key handling, so finish runs once, after the event is
        // posted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new LeavePayAndGoToOrderDetail(orderId, 7));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.confirm_tv)
    public void onPayConfirmClick(View v) {
        // The progress dialog is dismissed by the onGet...Detail success and failure callbacks
        // below.
        ProgressDialogUtil.getInstance().showDialog(this);

        if (payType == 1) {//微信
            // A request already fetched on an earlier tap is reused through the presenter's
            // continue call; a non-empty cached Alipay string is handled the same way below.
            if (weChatPayRequest != null) {
                payPresenter.continueWeChatPay(orderId);
            } else {
                payPresenter.getWeChatPayDetail(orderId);
            }
        } else {//支付宝支付
            if (StringUtil.isNotEmpty(aliPayDetail)) {
                payPresenter.continueAliPay(orderId);
            } else {
                payPresenter.getAliPayDetail(orderId);
            }
        }
    }

    /**
     * 计时器
     */
    private void startClock() {
        // Emits 0 to 900 once a second, the first value at once, and shows 900 minus the value, so
        // the display runs from 900 seconds down to 0 and then completes.
        recordClock = Flowable.intervalRange(0, 901, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        // The binding sets timeTv to null on unbind, so a tick that arrives after
                        // that is skipped.
                        if (timeTv != null) {
                            timeTv.setText(TimeUtil.formatDuration(900 - value));
                        }
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe();
    }

    @Override
    public void onGetWeChatPayDetailSuccess(WeChatPayRequest weChatPayRequest) {
        // Cached before paying so a later confirm tap takes the continue path.
        this.weChatPayRequest = weChatPayRequest;
        ProgressDialogUtil.dismissDialog();
        callWeChatToPay(weChatPayRequest);
    }

    /**
     * Copies the fetched fields one-to-one into the SDK's PayReq and sends it; the outcome is not
     * returned here but reaches onWechatPaySuccess as a bus event.
     */
    private void callWeChatToPay(WeChatPayRequest weChatPayRequest) {
        //调用微信支付
        if (WXUtil.isWechatAvailable(this, CJSBusinessConstant.WX_APP_ID)) {
            IWXAPI api = WXUtil.getIWXAPI(this, CJSBusinessConstant.WX_APP_ID);
            api.registerApp(CJSBusinessConstant.WX_APP_ID);
            PayReq request = new PayReq();
            request.appId = weChatPayRequest.getAppId();
            request.partnerId = weChatPayRequest.getPartnerId();
            request.prepayId = weChatPayRequest.getPrepayId();
            request.packageValue = weChatPayRequest.getPackageStr();
            request.nonceStr = weChatPayRequest.getNoncestr();
            request.timeStamp = weChatPayRequest.getTimestamp();
            request.sign = weChatPayRequest.getSign();
            api.sendReq(request);
        } else {
            ToastUtil.showError(PayActivity.this, "请先安装微信");
        }
    }

    @Override
    public void onGetWeChatPayDetailFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(PayActivity.this, message);
    }

    @Override
    public void onGetAliPayDetailSuccess(String aliPayInfo) {
        ProgressDialogUtil.dismissDialog();
        // Cached so a later confirm tap takes the continue path.
        this.aliPayDetail = aliPayInfo;
        callAliPay();
    }

    /**
     * PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a new thread, and its
     * result map is sent to mHandler because views may only be touched on the main thread.
     */
    private void callAliPay() {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // Reads the aliPayDetail field as it stands when the thread runs.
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

    @Override
    public void onGetAliPayDetailFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(PayActivity.this, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPaySuccess(WeChatPaySuccess weChatPaySuccess) {
        // Dismissing first keeps a repeated success event from stacking dialogs.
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
                        // Code 9 is posted only from the success dialogs, unlike the 7 posted by
                        // the back paths.
                        EventBus.getDefault().post(new LeavePayAndGoToOrderDetail(orderId, 9));
                        finish();
                    }
                })
                .setPositiveButtonColor(Color.parseColor("#BC4A36"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayFailure(WechatPayFailure wechatPayFailure) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed screen, and disposing the clock
        // stops further ticks.
        EventBus.getDefault().unregister(this);
        if (recordClock != null) {
            recordClock.dispose();
        }
    }

    //异步处理支付宝回调
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread, since the handler was created there while the activity was
        // built; msg.obj is the map returned by payV2.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status decides between the success dialog and the failure toast; the
                    // memo is the text shown on failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String resultMemo = payResult.getMemo();

                    LogUtil.e("payResult", payResult.toString());

                    // Any status other than "9000" falls to the toast with the SDK's memo text.
                    if (resultStatus.equalsIgnoreCase("9000")) {
                        // The screen may be gone by the time Alipay answers; its window can take
                        // no dialog then.
                        if (isDestroyed()) {
                            break;
                        }
                        if (baseAlertDialog != null) {
                            baseAlertDialog.dismiss();
                        }
                        baseAlertDialog = new BaseAlertDialog(PayActivity.this);
                        baseAlertDialog.show();
                        baseAlertDialog.setMessage("在收到商品之前，请保持电话畅通，以免挨饿哦~")
                                .setPositiveButton("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        baseAlertDialog.dismiss();
                                        EventBus.getDefault().post(new LeavePayAndGoToOrderDetail(orderId, 9));
                                        finish();
                                    }
                                })
                                .setPositiveButtonColor(Color.parseColor("#BC4A36"));

                    } else {
                        //支付失败
                        ToastUtil.showError(PayActivity.this, resultMemo);
                    }
                    break;
                }
            }
        }
    };
}
