/*
 * Builds a checkout cart from shops already stored in the local cart database, lets the user
 * choose which shops to pay for together, and keeps the discount and payable totals current as
 * that choice changes. onCreate binds the views and registers for EventBus events. initView sets
 * up the cart and nearby-shop lists, and initData reads the intent extras, turns each stored shop
 * and its commodities into entities, selects all of them and computes the totals. It then asks the
 * server for nearby shops and first-order status. Selection taps, select-all and HasNearBuyShop
 * events all change the shared fields selectNum, sumMoney and totalDiscount in place. Checkout
 * hands the selected shops to PayConfirmActivity.
 */
package com.bralanix.customermodule.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.HasNearBuyShop;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.NearBuyShopList;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.OrderCreate;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.CommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.SpecCommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.HomePageShopAdapter;
import com.bralanix.customermodule.adapter.ShopCartAdapter;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.OrderService;
import com.bralanix.httplibrary.service.ShopService;
import com.bralanix.uilibrary.widget.NoScrollLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter route for this screen; callers must supply both intent extras below, since initData
 * dereferences them without checks.
 */
@Route(path = "/customer/shop_cart")
public class ShopCartActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter
        .OnItemClickListener {
    /**
     * Intent key for an ArrayList<String> of shop ids; initData builds one cart entry per id, in
     * this order.
     */
    public static final String CART_SHOP_ID_LIST = "cart_shop_id_list";
    /**
     * Intent key for the id of the shop the cart was opened from; it is compared
     * case-insensitively with each stored shop id to decide which entries are near-buy.
     */
    public static final String CURRENT_SHOP_ID = "current_shop_id";

    @BindView(R2.id.all_select_iv)
    ImageView allSelectIv;
    @BindView(R2.id.check_tv)
    TextView checkTv;
    @BindView(R2.id.discount_tv)
    TextView discountTv;
    @BindView(R2.id.sum_money_tv)
    TextView sumMoneyTv;
    @BindView(R2.id.shop_cart_recyclerview)
    RecyclerView shopCartRecyclerview;
    @BindView(R2.id.des_delivery_money_tv)
    TextView desDeliveryMoneyTv;
    @BindView(R2.id.first_discount_tv)
    TextView firstDiscountTv;
    @BindView(R2.id.select_all_rl)
    RelativeLayout selectAllRl;
    @BindView(R2.id.near_shop_recyclerview)
    RecyclerView nearShopRecyclerview;
    @BindView(R2.id.near_shop_iv)
    ImageView nearShopIv;
    @BindView(R2.id.scrollView)
    ScrollView scrollView;
    /**
     * Adapter over shopCartList; child clicks on a row toggle that shop's selection in
     * onItemChildClick.
     */
    private ShopCartAdapter shopCartAdapter;

    /**
     * Backing list for shopCartAdapter, changed in place so the adapter's notify calls show the
     * changes. initData fills it in intent order, and hasNearBuyShop appends to its end.
     */
    private List<ShopEntity> shopCartList = new ArrayList<>();
    /**
     * Adapter over nearShopList; clicking a row opens that shop's detail page through onItemClick.
     */
    private HomePageShopAdapter homePageShopAdapter;
    /**
     * Filled only by onGetNearShopSuccess with server shops that pass its filter.
     */
    private List<ShopEntity> nearShopList = new ArrayList<>();

    /**
     * Running totals kept by adding and subtracting per-shop amounts rather than summing again.
     * Any path that changes a selection must subtract exactly what was added for that shop, or the
     * totals drift.
     */
    private int totalDiscount = 0;
    private int sumMoney = 0;
    /**
     * Number of selected shops. Comparing it with shopCartList.size() picks the select-all icon,
     * and reaching 0 disables checkout.
     */
    private int selectNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initView,
        // which uses every bound view.
        setContentView(R.layout.activity_shop_cart);
        unbinder = ButterKnife.bind(this);
        // With swipe-back turned off, leaving by back goes through onBackClick or onKeyDown, which
        // post the shop id list when there is more than one shop.
        setSwipeBackEnable(false);
        // Registration lets hasNearBuyShop and onOrderCreate receive events; onDestroy removes it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        shopCartAdapter = new ShopCartAdapter(this, R.layout.adapter_shop_cart, shopCartList,0);
        shopCartAdapter.bindToRecyclerView(shopCartRecyclerview);
        shopCartAdapter.setOnItemChildClickListener(this);
        // Both lists have scrolling turned off, so they are laid out inside the outer ScrollView,
        // and that view does all the scrolling; hasNearBuyShop resets it to the top.
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        shopCartRecyclerview.setLayoutManager(linearLayoutManager);
        shopCartRecyclerview.setAdapter(shopCartAdapter);

        homePageShopAdapter = new HomePageShopAdapter(R.layout.adapter_home_page_shop, nearShopList, this);
        homePageShopAdapter.bindToRecyclerView(nearShopRecyclerview);
        homePageShopAdapter.setOnItemClickListener(this);
        NoScrollLinearLayoutManager nearShopLinearLayoutManager = new NoScrollLinearLayoutManager(this);
        nearShopLinearLayoutManager.setScrollEnabled(false);
        nearShopRecyclerview.setLayoutManager(nearShopLinearLayoutManager);
        nearShopRecyclerview.setAdapter(homePageShopAdapter);

        // The nearby section starts hidden and is shown only when onGetNearShopSuccess keeps at
        // least one shop.
        nearShopIv.setVisibility(View.GONE);
        nearShopRecyclerview.setVisibility(View.GONE);

        initData();
    }

    private void initData() {
        // Both extras must be present. The loop dereferences the list, and currentShopId is
        // dereferenced whenever a stored shop record is found.
        ArrayList<String> cartShopIdList = getIntent().getStringArrayListExtra(CART_SHOP_ID_LIST);
        String currentShopId = getIntent().getStringExtra(CURRENT_SHOP_ID);
        for (String shopId : cartShopIdList) {
            // When no stored record exists for an id, the entity keeps its defaults, yet it is
            // still added, selected and counted.
            ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
            List<CommodityOfCartRo> commodityList = RealmOfCartUtil.getCommodityRoListByShopId(shopId);
            ShopEntity shopEntity = new ShopEntity();
            if (shopOfCartRO != null) {
                shopEntity.setId(shopOfCartRO.getShopId());
                shopEntity.setShopName(shopOfCartRO.getShopName());
                shopEntity.setPackingMoneyTotal(shopOfCartRO.getPackageMoney());
                shopEntity.setOriginalPackingMoneyTotal(shopOfCartRO.getPackageMoney());
                shopEntity.setCommoditySumPrice(shopOfCartRO.getCommoditySumMoney());
                shopEntity.setDeliveryMoney(shopOfCartRO.getDeliveryMoney());
                shopEntity.setDeliveryMoneyString(shopOfCartRO.getDeliveryMoneyString());
                shopEntity.setOrderPriceDeliveryMoneyString(shopOfCartRO.getOrderPriceDeliveryMoneyString());
                shopEntity.setIsFreePackFee(shopOfCartRO.getIsFreePackFee());
                shopEntity.setDiscountSumMoney(shopOfCartRO.getDiscountMoney());
                shopEntity.setSum(shopOfCartRO.getSumMoney());
                shopEntity.setLng(shopOfCartRO.getLng());
                shopEntity.setLat(shopOfCartRO.getLat());
                shopEntity.setIsSchool(shopOfCartRO.getIsSchool());
                shopEntity.setDeliveryType(shopOfCartRO.getDeliveryType());
                shopEntity.setPrepareTime(shopOfCartRO.getPrepareTime());
                shopEntity.setDiscountDeliveryFee(shopOfCartRO.getDiscountDeliveryFee());
                shopEntity.setPlatformDiscountDeliveryFee(shopOfCartRO.getPlatformDiscountDeliveryFee());
                // The launching shop is the regular purchase, and every other shop in the list is
                // marked near-buy, which changes how its delivery fee enters the total.
                if(currentShopId.equalsIgnoreCase(shopOfCartRO.getShopId())){
                    shopEntity.setNearBuy(false);
                }else {
                    shopEntity.setNearBuy(true);
                }

            }
            // The commodity list is set on the entity only when the store returned at least one
            // commodity.
            List<CommodityEntity> commodityEntityList = new ArrayList<>();
            if (commodityList != null && commodityList.size() > 0) {
                for (CommodityOfCartRo commodityOfCartRo : commodityList) {
                    // isSpec 0 yields one entry per commodity. Any other value yields one entry
                    // per stored spec combination, each carrying that combination's own buyNum.
                    if (commodityOfCartRo.getIsSpec() == 0) {
                        CommodityEntity commodity = new CommodityEntity();
                        commodity.setId(commodityOfCartRo.getCommodityId());
                        commodity.setIconUrl(commodityOfCartRo.getCommodityIcon());
                        commodity.setName(commodityOfCartRo.getCommodityName());
                        commodity.setBuyNum(commodityOfCartRo.getBuyNum());
                        commodity.setPrice(commodityOfCartRo.getPrice());
                        commodity.setDiscountPrice(commodityOfCartRo.getDiscountPrice());
                        commodity.setIsSpec(commodityOfCartRo.getIsSpec());

                        commodityEntityList.add(commodity);
                    } else {
                        List<SpecCommodityOfCartRo> specCommodityList = RealmOfCartUtil.getSpecCommodityListByCommodityId(commodityOfCartRo
                                .getCommodityId());
                        for (SpecCommodityOfCartRo specCommodityOfCartRo : specCommodityList) {
                            CommodityEntity commodity = new CommodityEntity();
                            commodity.setId(commodityOfCartRo.getCommodityId());
                            commodity.setIconUrl(commodityOfCartRo.getCommodityIcon());
                            commodity.setName(commodityOfCartRo.getCommodityName());
                            commodity.setBuyNum(specCommodityOfCartRo.getBuyNum());
                            // A spec entry's price is the base price plus the combination's total.
                            // For example, base 1000 and options 200 give 1200.
                            commodity.setPrice(commodityOfCartRo.getPrice() + specCommodityOfCartRo.getTotalPrice());
                            // The option total is added to the discount price only when a base
                            // discount exists, so a discount price of 0 still means no discount.
                            if(commodityOfCartRo.getDiscountPrice()>0) {
                                commodity.setDiscountPrice(commodityOfCartRo.getDiscountPrice() + specCommodityOfCartRo.getTotalPrice());
                            }
                            commodity.setSpecDesc(specCommodityOfCartRo.getOptionNameListDes());
                            commodity.setIsSpec(commodityOfCartRo.getIsSpec());
                            commodity.setOptionIdListString(specCommodityOfCartRo.getOptionListString());

                            commodityEntityList.add(commodity);
                        }
                    }
                }
                shopEntity.setCommodityList(commodityEntityList);
            }
            //设为默认选中状态
            shopEntity.setSelect(true);
            // Every shop starts selected, so after the loop selectNum equals shopCartList.size().
            selectNum++;
            shopCartList.add(shopEntity);

            //合计金额默认是选中状态的金额总和
            if(shopEntity.isNearBuy()){
                //如果是顺路购的
                double addDeliveryFee = SharedPreferenceUtil.getSystemEntity(this).getAddDeliveryDiscount();
                // Near-buy delivery charge: the system factor times the full delivery fee, minus
                // the shop and platform delivery discounts. With factor 0.5, fee 500 and discounts
                // 100 and 50, this gives 250-150 = 100.
                int shopAddDeliveryFee = (int) (addDeliveryFee * shopEntity.getDeliveryMoney()) - shopEntity.getDiscountDeliveryFee() -
                        shopEntity.getPlatformDiscountDeliveryFee();
                // A negative result is clamped to 0. For example, fee 200 with the same discounts
                // gives 100-150 = -50, which becomes 0.
                if(shopAddDeliveryFee<=0){
                    shopAddDeliveryFee = 0;
                }
                // When the delivery fee after discounts is still positive, that net fee is taken
                // out of the sum and replaced by the near-buy charge. With sum 3000, fee 500 and
                // discounts 100 and 50, the total gains 3000-500+100+50+100 = 2750.
                if(shopEntity.getDeliveryMoney()-shopEntity.getDiscountDeliveryFee()-shopEntity.getPlatformDiscountDeliveryFee()>0) {
                    //配送费有减免
                    sumMoney += shopEntity.getSum() - shopEntity.getDeliveryMoney()+shopEntity.getDiscountDeliveryFee()+shopEntity
                            .getPlatformDiscountDeliveryFee()+shopAddDeliveryFee;
                }else{
                    // A net delivery fee of zero or less leaves the stored sum unchanged.
                    sumMoney += shopEntity.getSum();
                }
            }else{
                // The launching shop always contributes its stored sum unchanged.
                sumMoney += shopEntity.getSum();
            }
            //总优惠金额等于这些商家的优惠金额总和
            totalDiscount += shopEntity.getDiscountSumMoney();
        }
        //显示金额
        discountTv.setText("总优惠 ¥" + PennyToYuanUtil.pennyToYuan(totalDiscount));
        // Both labels show the totals converted by PennyToYuanUtil.pennyToYuan.
        sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));
        //全部多选的状态
        if (shopCartList.size() > 1) {
            // The select-all row and the delivery note appear only when there is more than one
            // shop. At this point every shop is selected, so the select icon branch is the one
            // taken.
            selectAllRl.setVisibility(View.VISIBLE);
            //判断全选状态
            if (selectNum == shopCartList.size()) {
                allSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
            } else {
                allSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
            }
            desDeliveryMoneyTv.setVisibility(View.VISIBLE);
            checkTv.setText("一起结算");
        } else {
            selectAllRl.setVisibility(View.GONE);
            desDeliveryMoneyTv.setVisibility(View.GONE);
            // A single shop gets the plain checkout label, and the select-all row stays hidden.
            checkTv.setText("去结算");
        }
        // Checkout is enabled because every shop starts selected.
        checkTv.setEnabled(true);
        checkTv.setClickable(true);
        // A full refresh is needed because the list was filled directly, without adapter insert
        // calls.
        shopCartAdapter.notifyDataSetChanged();

        //获取顺路购商家数据
        if(shopCartList.get(0).getDeliveryType()==1) {
            // The request is built from shopCartList.get(0), so the id extra must hold at least
            // one id. Nearby shops are fetched only when that first shop's deliveryType is 1.
            getNearShop();
        }else{
            nearShopIv.setVisibility(View.GONE);
            nearShopRecyclerview.setVisibility(View.GONE);
        }

        //获取当前用户是否有过订单
        hasFirstDiscount();
    }

    private void hasFirstDiscount() {
        // The server reports whether the user already has an order. The label is set only on a
        // successful, non-null reply: false shows the configured first-order discount, and true
        // hides the label.
        RetrofitFactory.getHaveTokenBaseRetrofit().create(OrderService.class).isHasOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<Boolean>>(this) {
                    @Override
                    public void onNext(BaseResult<Boolean> result) {
                        super.onNext(result);
                        if (result.isSuccess() && result.getData() != null) {
                            //判断是否有平台首单优惠
                            if(!result.getData()){
                                firstDiscountTv.setVisibility(View.VISIBLE);
                                int firstDiscountM = SharedPreferenceUtil.getSystemEntity(ShopCartActivity.this).getFirstDiscount();
                                firstDiscountTv.setText(" 平台首单：优惠金额  ¥" + PennyToYuanUtil.pennyToYuan(firstDiscountM));
                            }else{
                                firstDiscountTv.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void getNearShop() {
        LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(this);
        ShopService deliverShopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
        // The query uses the saved district, the first cart shop's lat and lng, page 1 with 30
        // items, and the configured nearby range.
        deliverShopService.getHomePageDetail(locationDetailEntity.getDistrict(), String.valueOf(shopCartList.get(0).getLat()), String
                .valueOf(shopCartList.get(0).getLng()), 1, 30, SharedPreferenceUtil.getSystemEntity(this).getNearShopRange(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<HomePageAllDataDetail>>
                        (this) {
                    @Override
                    public void onNext(BaseResult<HomePageAllDataDetail> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                List<ShopEntity> shopList = result.getData().getShopPageResult().getPageList();
                                // The result is applied only while the bound view is still set.
                                if (nearShopIv != null) {
                                    onGetNearShopSuccess(shopList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to the base observer, and the nearby section stays
                        // hidden.
                        super.onError(e);
                    }
                });
    }

    @OnClick(R2.id.back_iv)
    public void onBackClick(View view) {
        // With more than one shop, all ids are posted in list order, unselected ones included,
        // before finishing; with one shop the screen only finishes.
        if(shopCartList.size()>1){
            List<String> shopIdList = new ArrayList<>();
            for(ShopEntity shopEntity:shopCartList){
                shopIdList.add(shopEntity.getId());
            }
            EventBus.getDefault().post(new NearBuyShopList(shopIdList));
            finish();
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as onBackClick and returns true so the default back
        // handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(shopCartList.size()>1){
                List<String> shopIdList = new ArrayList<>();
                for(ShopEntity shopEntity:shopCartList){
                    shopIdList.add(shopEntity.getId());
                }
                EventBus.getDefault().post(new NearBuyShopList(shopIdList));
                finish();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen uses no presenter; initPresenter is likewise empty.
        return null;
    }

    @OnClick(R2.id.select_all_rl)
    public void onSelectAllClick(View view) {
        // When every shop is selected, the toggle keeps only shops that are not near-buy. Totals
        // here are assigned rather than added, so they hold the last such shop's values; with
        // none, both stay 0 while selectNum is still set to 1.
        if (selectNum == shopCartList.size()) {
            totalDiscount = 0;
            sumMoney = 0;
            for (ShopEntity shopEntity : shopCartList) {

                if(shopEntity.isNearBuy()){
                    shopEntity.setSelect(false);
                }else{
                    shopEntity.setSelect(true);
                    // The near-buy delivery adjustment does not apply, since only non-near-buy
                    // shops stay selected in this branch.
                    totalDiscount = shopEntity.getDiscountSumMoney();
                    sumMoney = shopEntity.getSum();
                }
            }
            // The select icon is cleared unconditionally after this branch.
            selectNum = 1;
            allSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
            //改变优惠显示
            discountTv.setText("总优惠 ¥" + PennyToYuanUtil.pennyToYuan(totalDiscount));
            //改变合计显示
            sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));
            //设为可点击状态
            checkTv.setClickable(true);
            checkTv.setEnabled(true);
        } else {
            // Otherwise every shop is selected and both totals are rebuilt from zero with the same
            // formula as initData, so any earlier drift is replaced.
            totalDiscount = 0;
            sumMoney = 0;
            for (ShopEntity shopEntity : shopCartList) {
                shopEntity.setSelect(true);

                if(shopEntity.isNearBuy()){
                    //如果是顺路购的
                    double addDeliveryFee = SharedPreferenceUtil.getSystemEntity(this).getAddDeliveryDiscount();
                    int shopAddDeliveryFee = (int) (addDeliveryFee * shopEntity.getDeliveryMoney()) - shopEntity.getDiscountDeliveryFee() -
                            shopEntity.getPlatformDiscountDeliveryFee();
                    if(shopAddDeliveryFee<=0){
                        shopAddDeliveryFee = 0;
                    }
                    if(shopEntity.getDeliveryMoney()-shopEntity.getDiscountDeliveryFee()-shopEntity.getPlatformDiscountDeliveryFee()>0) {
                        //配送费有减免
                        sumMoney += shopEntity.getSum() - shopEntity.getDeliveryMoney()+shopEntity.getDiscountDeliveryFee()+shopEntity
                                .getPlatformDiscountDeliveryFee()+shopAddDeliveryFee;
                    }else{
                        sumMoney += shopEntity.getSum();
                    }
                }else{
                    sumMoney += shopEntity.getSum();
                }
                //总优惠金额等于这些商家的优惠金额总和
                totalDiscount += shopEntity.getDiscountSumMoney();
            }
            //改变优惠显示
            discountTv.setText("总优惠 ¥" + PennyToYuanUtil.pennyToYuan(totalDiscount));
            //改变合计显示
            sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));
            // selectNum is reset directly to the list size instead of being counted up.
            selectNum = shopCartList.size();
            allSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
            //改变结算状态
            checkTv.setClickable(true);
            checkTv.setEnabled(true);
        }
        // A full refresh is needed because any row's selection may have changed.
        shopCartAdapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.check_tv)
    public void onCheckClick(View view) {
        // Selected shops are collected in list order; checkout is disabled when selectNum reaches
        // 0 through single taps.
        List<ShopEntity> selectShopList = new ArrayList<>();
        for(ShopEntity shopEntity:shopCartList){
            if(shopEntity.isSelect()){
                selectShopList.add(shopEntity);
            }
        }
        // The entities themselves are passed on, including their commodity lists and fee fields.
        PayConfirmActivity.launch(this,selectShopList);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click toggles selection, and the adapter position is used directly as the
        // index into shopCartList.
        ShopEntity shopEntity = shopCartList.get(position);
        double addDeliveryFee = SharedPreferenceUtil.getSystemEntity(this).getAddDeliveryDiscount();
        // shopSum is computed before the toggle, so selecting and deselecting the same shop add
        // and subtract the same amount.
        int shopAddDeliveryFee = (int) (addDeliveryFee * shopEntity.getDeliveryMoney()) - shopEntity.getDiscountDeliveryFee() - shopEntity
                .getPlatformDiscountDeliveryFee();
        if(shopAddDeliveryFee<=0){
            shopAddDeliveryFee = 0;
        }
        int shopSum;
        // Here the near-buy fee adjustment is used only for near-buy shops with a positive net
        // delivery fee; otherwise the stored sum is used.
        if(shopEntity.isNearBuy() && shopEntity.getDeliveryMoney()-shopEntity.getDiscountDeliveryFee()-shopEntity.getPlatformDiscountDeliveryFee()>0) {
            //配送费有减免
            shopSum=shopEntity.getSum() - shopEntity.getDeliveryMoney()+shopEntity.getDiscountDeliveryFee()+shopEntity
                    .getPlatformDiscountDeliveryFee()+shopAddDeliveryFee;
        }else{
            shopSum = shopEntity.getSum();
        }
        if (shopEntity.isSelect()) {
            //取消选中
            shopEntity.setSelect(false);
            selectNum--;
            // After a deselect not all shops are selected, so the icon is always cleared.
            allSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
            totalDiscount -= shopEntity.getDiscountSumMoney();
            sumMoney -= shopSum;

            //改变优惠显示
            discountTv.setText("总优惠 ¥" + PennyToYuanUtil.pennyToYuan(totalDiscount));
            //改变合计显示
            sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));

            // With nothing selected, checkout is disabled until the next selection enables it
            // again.
            if (selectNum == 0) {
                //无选中项
                //置为不可选择下单状态
                checkTv.setClickable(false);
                checkTv.setEnabled(false);
            }
        } else {
            //选中
            shopEntity.setSelect(true);
            selectNum++;

            // The select icon is shown only when this selection completes the set.
            if (selectNum == shopCartList.size()) {
                //全部选中
                allSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
            } else {
                //不全部选择
                allSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
            }
            totalDiscount += shopEntity.getDiscountSumMoney();
            sumMoney += shopSum;

            //改变优惠显示
            discountTv.setText("总优惠 ¥" + PennyToYuanUtil.pennyToYuan(totalDiscount));
            //改变合计显示
            sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));

            checkTv.setClickable(true);
            checkTv.setEnabled(true);
        }
        // Only the toggled row is redrawn; the totals were already written to the labels.
        shopCartAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail page for the clicked nearby shop, passing the entity and a flag that
        // marks it as a near-buy visit.
        ARouter.getInstance().build("/customer/shop_detail")
                .withObject("shopDetail", nearShopList.get(position))
                .withBoolean("is_buy_near_shop", true)
                .navigation();
    }

    /**
     * A candidate is skipped when its id matches a cart shop case-insensitively, or when any cart
     * shop has deliveryType 2, which skips every candidate. Kept shops are appended without
     * clearing nearShopList first.
     */
    public void onGetNearShopSuccess(List<ShopEntity> shopEntityList) {
        for (ShopEntity shopEntity : shopEntityList) {
            boolean shopExist = false;
            for (ShopEntity shopOfCart : shopCartList) {
                if (shopOfCart.getId().equalsIgnoreCase(shopEntity.getId()) || shopOfCart.getDeliveryType()==2) {
                    shopExist = true;
                    break;
                }
            }
            if (!shopExist) {
                //如果不存在,插入附近可购商家数据
                nearShopList.add(shopEntity);
            }
        }
        // The section is shown and refreshed only when at least one nearby shop was kept.
        if (nearShopList.size() > 0) {
            nearShopIv.setVisibility(View.VISIBLE);
            nearShopRecyclerview.setVisibility(View.VISIBLE);
            homePageShopAdapter.notifyDataSetChanged();
        } else {
            nearShopIv.setVisibility(View.GONE);
            nearShopRecyclerview.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasNearBuyShop(HasNearBuyShop nearBuyShop) {
        // A stored record is needed for the event's shop id; without one the event is ignored and
        // nothing changes.
        String nearBuyShopId = nearBuyShop.getNearShopId();
        ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(nearBuyShopId);
        if (shopOfCartRO == null) {
            return;
        }
        List<CommodityOfCartRo> commodityList = RealmOfCartUtil.getCommodityRoListByShopId(nearBuyShopId);
        ShopEntity shopEntity = new ShopEntity();
        if (shopOfCartRO != null) {
            shopEntity.setId(shopOfCartRO.getShopId());
            shopEntity.setShopName(shopOfCartRO.getShopName());
            shopEntity.setPackingMoneyTotal(shopOfCartRO.getPackageMoney());
            shopEntity.setOriginalPackingMoneyTotal(shopOfCartRO.getPackageMoney());
            shopEntity.setDeliveryMoney(shopOfCartRO.getDeliveryMoney());
            shopEntity.setDeliveryMoneyString(shopOfCartRO.getDeliveryMoneyString());
            shopEntity.setOrderPriceDeliveryMoneyString(shopOfCartRO.getOrderPriceDeliveryMoneyString());
            shopEntity.setIsFreePackFee(shopOfCartRO.getIsFreePackFee());
            shopEntity.setDiscountSumMoney(shopOfCartRO.getDiscountMoney());
            shopEntity.setSum(shopOfCartRO.getSumMoney());
            shopEntity.setLat(shopOfCartRO.getLat());
            shopEntity.setLng(shopOfCartRO.getLng());
            // A shop added through this event is always marked near-buy.
            shopEntity.setNearBuy(true);
            shopEntity.setDeliveryType(shopOfCartRO.getDeliveryType());
            shopEntity.setPrepareTime(shopOfCartRO.getPrepareTime());
            shopEntity.setIsSchool(shopOfCartRO.getIsSchool());
            shopEntity.setDiscountDeliveryFee(shopOfCartRO.getDiscountDeliveryFee());
            shopEntity.setPlatformDiscountDeliveryFee(shopOfCartRO.getPlatformDiscountDeliveryFee());
        }
        List<CommodityEntity> commodityEntityList = new ArrayList<>();
        if (commodityList != null && commodityList.size() > 0) {
            for (CommodityOfCartRo commodityOfCartRo : commodityList) {
                if (commodityOfCartRo.getIsSpec() == 0) {
                    CommodityEntity commodity = new CommodityEntity();
                    commodity.setId(commodityOfCartRo.getCommodityId());
                    commodity.setIconUrl(commodityOfCartRo.getCommodityIcon());
                    commodity.setName(commodityOfCartRo.getCommodityName());
                    commodity.setBuyNum(commodityOfCartRo.getBuyNum());
                    commodity.setPrice(commodityOfCartRo.getPrice());
                    commodity.setDiscountPrice(commodityOfCartRo.getDiscountPrice());
                    commodity.setIsSpec(commodityOfCartRo.getIsSpec());
                    commodityEntityList.add(commodity);
                } else {
                    // Spec entries are built the same way as in initData, one per stored
                    // combination with its own buyNum and price.
                    List<SpecCommodityOfCartRo> specCommodityList = RealmOfCartUtil.getSpecCommodityListByCommodityId(commodityOfCartRo
                            .getCommodityId());
                    for (SpecCommodityOfCartRo specCommodityOfCartRo : specCommodityList) {
                        CommodityEntity commodity = new CommodityEntity();
                        commodity.setId(commodityOfCartRo.getCommodityId());
                        commodity.setIconUrl(commodityOfCartRo.getCommodityIcon());
                        commodity.setName(commodityOfCartRo.getCommodityName());
                        commodity.setBuyNum(specCommodityOfCartRo.getBuyNum());
                        commodity.setPrice(commodityOfCartRo.getPrice() + specCommodityOfCartRo.getTotalPrice());
                        // As in initData, the option total is added only when a base discount
                        // price exists, so 0 still means no discount.
                        if(commodityOfCartRo.getDiscountPrice()>0) {
                            commodity.setDiscountPrice(commodityOfCartRo.getDiscountPrice() + specCommodityOfCartRo.getTotalPrice());
                        }
                        commodity.setSpecDesc(specCommodityOfCartRo.getOptionNameListDes());
                        commodity.setIsSpec(commodityOfCartRo.getIsSpec());
                        commodity.setOptionIdListString(specCommodityOfCartRo.getOptionListString());
                        commodityEntityList.add(commodity);
                    }
                }
            }
            shopEntity.setCommodityList(commodityEntityList);
        }
        //设为默认选中状态
        shopEntity.setSelect(true);


        //首先需要判断当前是否有同样shopid的商家，如果有就移除老的，放入最新的同样shopId的商家
        for (int i = 0; i < shopCartList.size(); i++) {
            // If the shop is already listed, its old entry is removed first. Its discount, sum and
            // count are subtracted only if it was selected, so the new entry is not counted twice.
            if (shopCartList.get(i).getId().equalsIgnoreCase(shopEntity.getId())) {
                //找到了相同shopId的商家
                if (shopCartList.get(i).isSelect()) {
                    selectNum--;
                }
                //总优惠金额要去除
                if (shopCartList.get(i).isSelect()) {
                    totalDiscount -= shopCartList.get(i).getDiscountSumMoney();
                }
                //合计也需要去除
                double addDeliveryFee = SharedPreferenceUtil.getSystemEntity(this).getAddDeliveryDiscount();
                // The old entry's contribution uses the same clamped near-buy formula as initData,
                // computed from the old entry's own fee fields.
                int shopAddDeliveryFee = (int) (addDeliveryFee * shopCartList.get(i).getDeliveryMoney()) - shopCartList.get(i)
                        .getDiscountDeliveryFee() - shopCartList.get(i).getPlatformDiscountDeliveryFee();
                if(shopAddDeliveryFee<=0){
                    shopAddDeliveryFee = 0;
                }
                int shopSum;
                if(shopCartList.get(i).getDeliveryMoney()-shopCartList.get(i).getDiscountDeliveryFee()-shopCartList.get(i)
                        .getPlatformDiscountDeliveryFee()>0) {
                    //配送费有减免
                    shopSum= shopCartList.get(i).getSum() - shopCartList.get(i).getDeliveryMoney()+shopCartList.get(i)
                            .getDiscountDeliveryFee()+shopCartList.get(i)
                            .getPlatformDiscountDeliveryFee()+shopAddDeliveryFee;
                }else{
                    shopSum = shopCartList.get(i).getSum();
                }
                if (shopCartList.get(i).isSelect()) {
                    sumMoney -= shopSum;
                }
                // Only the first matching entry is removed, and break stops the loop before the
                // shifted index is used.
                shopCartList.remove(i);
                break;
            }
        }
        // The new entry is always selected, so it is counted here whether or not an old entry was
        // removed.
        selectNum++;
        shopCartList.add(shopEntity);
        // A full refresh covers both the removed row and the row appended at the end.
        shopCartAdapter.notifyDataSetChanged();

        //显示全选布局和配送费说明
        selectAllRl.setVisibility(View.VISIBLE);
        // Both the select-all row and the delivery note are shown after this event, whatever the
        // list size.
        desDeliveryMoneyTv.setVisibility(View.VISIBLE);


        // The icon is chosen again because unselected shops may still be in the list.
        if (shopCartList.size() == selectNum) {
            allSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
        } else {
            allSelectIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
        }

        //合计重新计算
        totalDiscount += shopOfCartRO.getDiscountMoney();
        // The new shop's share is computed from the stored record with the same formula. For
        // example, factor 0.5, fee 500, discounts 100 and 50, and sum 3000 add 2750.
        double addDeliveryFee = SharedPreferenceUtil.getSystemEntity(this).getAddDeliveryDiscount();
        int shopAddDeliveryFee = (int) (addDeliveryFee * shopOfCartRO.getDeliveryMoney()) - shopOfCartRO.getDiscountDeliveryFee() -
                shopOfCartRO.getPlatformDiscountDeliveryFee();
        if(shopAddDeliveryFee<=0){
            shopAddDeliveryFee = 0;
        }
        // A zero or negative net delivery fee adds the stored sum unchanged.
        if(shopOfCartRO.getDeliveryMoney()-shopOfCartRO.getDiscountDeliveryFee()-shopOfCartRO.getPlatformDiscountDeliveryFee()>0) {
            //配送费有减免
            sumMoney += shopOfCartRO.getSumMoney() - shopOfCartRO.getDeliveryMoney()+shopOfCartRO.getDiscountDeliveryFee()
                    +shopOfCartRO.getPlatformDiscountDeliveryFee()+shopAddDeliveryFee;
        }else{
            sumMoney += shopOfCartRO.getSumMoney();
        }
        //改变优惠显示
        discountTv.setText("总优惠 ¥" + PennyToYuanUtil.pennyToYuan(totalDiscount));
        //改变合计显示
        sumMoneyTv.setText("合计 ¥" + PennyToYuanUtil.pennyToYuan(sumMoney));

        // The button label depends only on the list size after the append.
        if (shopCartList.size() > 1) {
            checkTv.setText("一起结算");
        } else {
            checkTv.setText("去结算");
        }
        //设为可选择
        checkTv.setEnabled(true);
        checkTv.setClickable(true);
        // Returns the outer ScrollView to the top after the list changes.
        scrollView.scrollTo(0,0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreate(OrderCreate orderCreate){
        // An OrderCreate event closes the cart screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreate, so no more events reach this instance.
        EventBus.getDefault().unregister(this);
    }
}
