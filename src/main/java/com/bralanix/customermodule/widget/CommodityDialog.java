/*
 * Shows one commodity in a full-width, bottom-anchored dialog that cannot be cancelled, and lets
 * the user change how many they want to buy. initView fills the views from the CommodityEntity
 * passed in and picks the purchase controls. Items without specs get add and reduce buttons. Items
 * with specs get a select-spec entry. Sold-out items get neither. The add and reduce handlers
 * write buyNum straight into that entity. The spec entry fetches the spec list over the network,
 * opens a CommoditySpecificationDialog on the same entity, and refreshes the spec count when that
 * dialog closes. Views are bound in onCreate, released on detach and bound again on re-attach.
 */
package com.bralanix.customermodule.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.SpecificationEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.CallPhoneDialog;
import com.bralanix.uilibrary.widget.CommoditySpecificationDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @description 商品详情dialog
 */
public abstract class CommodityDialog extends Dialog {
    @BindView(R2.id.commodity_image_iv)
    ImageView commodityImageIv;//商品图标
    @BindView(R2.id.commodity_name_tv)
    TextView commodityNameTv;//商品名称
    @BindView(R2.id.sell_num_tv)
    TextView sellNumTv;//月售xx份
    @BindView(R2.id.commodity_price_tv)
    TextView commodityPriceTv;//商品价格
    @BindView(R2.id.previous_price_tv)
    TextView previousPriceTv;//特价前商品价格
    @BindView(R2.id.shop_name_tv)
    TextView shopNameTv;//商家名称
    @BindView(R2.id.buy_num_tv)
    TextView buyNumTv;//购买数量
    @BindView(R2.id.reduce_commodity_iv)
    ImageView reduceCommodityIv;//移除商品
    @BindView(R2.id.add_commodity_iv)
    ImageView addCommodityIv;//添加商品
    @BindView(R2.id.sell_out_tv)
    TextView sellOutTv;//该商品已售罄
    @BindView(R2.id.packfee_tv)
    TextView packfeeTv;//商品包装费
    @BindView(R2.id.select_spec_tv)
    TextView selectSpecTv;//选择规格
    @BindView(R2.id.spe_commodity_buy_num_tv)
    TextView speCommodityBuyNumTv;//已选择规格商品的购买数量
    @BindView(R2.id.des_qi_tv)
    TextView desQiTv;//描述起
    /**
     * Null after onDetachedFromWindow has released the bindings; onAttachedToWindow checks this to
     * decide whether to bind again.
     */
    private Unbinder unbinder;

    /**
     * Kept so that a repeated tap on contact can dismiss the earlier call dialog before a new one
     * replaces it.
     */
    private CallPhoneDialog callPhoneDialog;//拨打电话dialog, 联系商家
    /**
     * Kept for the same reason: a fresh spec fetch dismisses the old spec dialog before creating
     * another.
     */
    private CommoditySpecificationDialog commoditySpecificationDialog;//商品规格dialog

    /**
     * The caller's object itself, not a copy, so buyNum changes made here are seen by anyone else
     * holding the same reference.
     */
    private CommodityEntity commodityEntity;   //商品类
    private int commodityPosition;  //商品位置
    private String shopName;    //商家名称
    private String shopId;  //商家id
    private String phoneNum;    //商家拨打电话
    /**
     * Never changed in this class, so onDismiss always receives the count given to the
     * constructor, whatever the user did in the dialog.
     */
    private int previousBuyNum; //商品原来购买的数量, 在关闭dialog时使用

    /**
     * Only stores the arguments. Views do not exist until onCreate, so no view work can happen
     * here.
     */
    public CommodityDialog(@NonNull Context context, int themeResId, CommodityEntity commodityEntity, String shopName, String phoneNum, int previousBuyNum, String shopId, int commodityPosition) {
        super(context, themeResId);
        this.commodityEntity = commodityEntity;
        this.shopName = shopName;
        this.phoneNum = phoneNum;
        this.previousBuyNum = previousBuyNum;
        this.commodityPosition = commodityPosition;
        this.shopId = shopId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binding looks up every required view
        // in the window's decor view.
        setContentView(R.layout.dialog_commodity);
        unbinder = ButterKnife.bind(this);
        // MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity make the dialog a sheet along
        // the bottom edge. setAttributes applies the edited params.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // Back presses and outside touches do not close it, so within this class the close icon is
        // the only path that dismisses the dialog and calls onDismiss.
        this.setCancelable(false);
        initView();
    }

    private void initView() {
        // Prefers the image URL and falls back to the icon URL. Each is used only when it is
        // non-empty and starts with "http". Otherwise nothing is loaded and the image view keeps
        // its layout default.
        if (StringUtil.isNotEmpty(commodityEntity.getImageUrl()) && commodityEntity.getImageUrl().startsWith("http")) {
            Glide.with(getContext()).load(commodityEntity.getImageUrl()).into(commodityImageIv);
        } else if (StringUtil.isNotEmpty(commodityEntity.getIconUrl()) && commodityEntity.getIconUrl().startsWith("http")) {
            Glide.with(getContext()).load(commodityEntity.getIconUrl()).into(commodityImageIv);
        }

        commodityNameTv.setText(commodityEntity.getName());
        sellNumTv.setText("月售" + commodityEntity.getSellNum());

        //可能存在特价价格
        if (commodityEntity.getDiscountPrice() > 0) {
            commodityPriceTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(commodityEntity.getDiscountPrice()));
            previousPriceTv.setVisibility(View.VISIBLE);
            previousPriceTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(commodityEntity.getPrice()));
        } else {
            commodityPriceTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(commodityEntity.getPrice()));
            previousPriceTv.setVisibility(View.GONE);
        }

        shopNameTv.setText(shopName);

        // The desQiTv view is shown only when isSpec is non-zero.
        if (commodityEntity.getIsSpec() == 0) {
            desQiTv.setVisibility(View.GONE);
        } else {
            desQiTv.setVisibility(View.VISIBLE);
        }

        //是否售罄
        if (commodityEntity.getIsSellOut() == 0) {
            sellOutTv.setVisibility(View.GONE);
            if (commodityEntity.getIsSpec() == 0) {
                selectSpecTv.setVisibility(View.GONE);
                speCommodityBuyNumTv.setVisibility(View.GONE);
                addCommodityIv.setVisibility(View.VISIBLE);
                if (commodityEntity.getBuyNum() > 0) {
                    buyNumTv.setVisibility(View.VISIBLE);
                    reduceCommodityIv.setVisibility(View.VISIBLE);
                    buyNumTv.setText("" + commodityEntity.getBuyNum());
                } else {
                    // The text is reset to "0" even though the view is hidden, so it matches the
                    // entity's zero count.
                    buyNumTv.setText("0");
                    buyNumTv.setVisibility(View.GONE);
                    reduceCommodityIv.setVisibility(View.GONE);
                }
            } else {
                addCommodityIv.setVisibility(View.GONE);
                buyNumTv.setVisibility(View.GONE);
                reduceCommodityIv.setVisibility(View.GONE);
                selectSpecTv.setVisibility(View.VISIBLE);
                if (commodityEntity.getBuyNum() > 0) {
                    speCommodityBuyNumTv.setVisibility(View.VISIBLE);
                    speCommodityBuyNumTv.setText("" + commodityEntity.getBuyNum());
                } else {
                    speCommodityBuyNumTv.setText("0");
                    speCommodityBuyNumTv.setVisibility(View.GONE);
                }
            }
        } else {
            sellOutTv.setVisibility(View.VISIBLE);
            addCommodityIv.setVisibility(View.GONE);
            buyNumTv.setVisibility(View.GONE);
            reduceCommodityIv.setVisibility(View.GONE);
            selectSpecTv.setVisibility(View.GONE);
            speCommodityBuyNumTv.setVisibility(View.GONE);
        }

        // The pack fee row appears only for a fee above zero.
        if (commodityEntity.getPackFee() > 0) {
            packfeeTv.setVisibility(View.VISIBLE);
            packfeeTv.setText("商品包装费¥" + PennyToYuanUtil.pennyToYuan(commodityEntity.getPackFee()));
        } else {
            packfeeTv.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭dialog
     *
     * @param view view
     */
    @OnClick(R2.id.close_iv)
    public void onCloseClick(View view) {
        // The subclass hook runs before dismiss, with the count captured at construction, not the
        // current buyNum.
        onDismiss(previousBuyNum);
        dismiss();
    }

    /**
     * Subclasses decide what to do on close, given the count the commodity had when the dialog
     * opened.
     */
    public abstract void onDismiss(int previousBuyNum);

    /**
     * 点击添加商品
     *
     * @param view view
     */
    @OnClick(R2.id.add_commodity_iv)
    public void onAddCommodityClick(View view) {
        // From a positive count it adds one, for example 2 becomes 3 and shows "3". From 0 or
        // below it jumps to 1 and reveals the count and reduce views. The add icon is visible only
        // for non-spec items that are not sold out.
        if (commodityEntity.getBuyNum() > 0) {
            commodityEntity.setBuyNum(commodityEntity.getBuyNum() + 1);
            buyNumTv.setText("" + commodityEntity.getBuyNum());
        } else {
            buyNumTv.setVisibility(View.VISIBLE);
            reduceCommodityIv.setVisibility(View.VISIBLE);
            commodityEntity.setBuyNum(1);
            buyNumTv.setText("1");
        }
    }

    /**
     * 点击移除商品
     *
     * @param view view
     */
    @OnClick(R2.id.reduce_commodity_iv)
    public void onReduceCommodityClick(View view) {
        // Above 1 it subtracts one, for example 3 becomes 2. At 1 or below it sets 0 and hides the
        // count and reduce views, so this handler never leaves buyNum below 0.
        if (commodityEntity.getBuyNum() > 1) {
            commodityEntity.setBuyNum(commodityEntity.getBuyNum() - 1);
            buyNumTv.setText("" + commodityEntity.getBuyNum());
        } else {
            commodityEntity.setBuyNum(0);
            buyNumTv.setText("0");
            buyNumTv.setVisibility(View.GONE);
            reduceCommodityIv.setVisibility(View.GONE);
        }
    }

    /**
     * 选择规格
     *
     * @param view view
     */
    @OnClick(R2.id.select_spec_tv)
    public void onSelectSpecTvClick(View view) {
        //获取商品规格
        ProgressDialogUtil.getInstance().showDialog(getContext());
        // The request runs on the io scheduler and delivers on the main thread, so both callbacks
        // can update views. Each callback closes the progress dialog that was opened before the
        // request.
        RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class)
                .getSpecList(commodityEntity.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<List<SpecificationEntity>>>(getContext()) {
                    @Override
                    public void onNext(BaseResult<List<SpecificationEntity>> listBaseResult) {
                        super.onNext(listBaseResult);
                        ProgressDialogUtil.dismissDialog();
                        // A spec dialog opens only when the result is successful and carries a
                        // non-empty list. A null or empty list, or a failed result, shows the same
                        // error toast as onError.
                        if (listBaseResult.isSuccess() && listBaseResult.getData() != null && listBaseResult.getData().size() > 0) {
                            if (commoditySpecificationDialog != null) {
                                commoditySpecificationDialog.dismiss();
                            }
                            // The spec dialog gets the same entity, shopId and position. Its
                            // onDismiss reads buyNum from the entity again, so the spec badge
                            // shows whatever count the entity holds when that dialog closes.
                            commoditySpecificationDialog = new CommoditySpecificationDialog(CommodityDialog.this.getContext(), com.bralanix.uilibrary.R.style.loading_dialog, listBaseResult.getData(), commodityEntity, shopId, commodityPosition) {
                                @Override
                                public void onDismiss() {
                                    if (CommodityDialog.this.commodityEntity.getBuyNum() > 0) {
                                        speCommodityBuyNumTv.setVisibility(View.VISIBLE);
                                        speCommodityBuyNumTv.setText("" + CommodityDialog.this.commodityEntity.getBuyNum());
                                    } else {
                                        speCommodityBuyNumTv.setVisibility(View.GONE);
                                    }
                                }
                            };
                            commoditySpecificationDialog.show();
                        } else {
                            ToastUtil.showError(CommodityDialog.this.getContext(), "获取商品规格失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The super call runs the base observer's error handling first, then the
                        // progress dialog is closed and a toast is shown.
                        super.onError(e);
                        ProgressDialogUtil.dismissDialog();
                        ToastUtil.showError(CommodityDialog.this.getContext(), "获取商品规格失败");
                    }
                });
    }

    /**
     * 拨打电话联系商家
     *
     * @param view view
     */
    @OnClick(R2.id.contact_shop_ll)
    public void onContactShopClick(View view) {
        if (callPhoneDialog != null) {
            callPhoneDialog.dismiss();
        }
        // Created fresh on each tap with the stored phone number and a fixed title.
        callPhoneDialog = new CallPhoneDialog(getContext(), R.style.share_dialog, phoneNum, "联系商家");
        callPhoneDialog.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach after onCreate finds unbinder already set and does nothing. A later
        // attach after a detach binds again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting unbinder to null after unbind keeps a second detach from calling unbind twice,
        // which the binding rejects with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
