/*
 * Shows one shop's detail page, reached through an ARouter route with the shop entity injected,
 * and keeps that shop's cart record in Realm in step with it. When the page opens, initView fills
 * the header and discount badges, loads the favourite state and tabs, rebuilds the cart record's
 * totals and delivery settings, writes them back, and sets the bottom bar and pay button. Each
 * UpdateSumMoneyAndDiscountMoney event for this shop runs updateSumAndDiscountMoney, which
 * recomputes the same totals without the settings strings. Other EventBus events and presenter
 * callbacks handle cart creation, the near-buy shop list, order creation and the favourite toggle.
 */
package com.bralanix.customermodule.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.DimensionUtil;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.CanLoadMorePullToRefresh;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.CanRefreshPullToRefresh;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.CreateShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.HasNearBuyShop;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LaunchSearchCommodityInShopActivity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.NearBuyShopList;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.OrderCreate;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.UpdateSumMoneyAndDiscountMoney;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.CommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.SpecCommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCollectionShopUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfShopHistoryUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.ShopDetailFragmentAdapter;
import com.bralanix.customermodule.adapter.ShopDetailNavigatorAdapter;
import com.bralanix.customermodule.fragment.ShopDetailCommentFragment;
import com.bralanix.customermodule.fragment.ShopDetailCommodityFragment;
import com.bralanix.customermodule.fragment.ShopDetailMessageFragment;
import com.bralanix.customermodule.mvp.present.ShopDetailPresenter;
import com.bralanix.customermodule.mvp.view.ShopDetailView;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path and the "shopDetail" key on shopDetailEntity are what callers must use with
 * ARouter to open this page with a shop.
 */
@Route(path = "/customer/shop_detail")
public class ShopDetailActivity extends BaseSwipeBackActivity implements ShopDetailView {
    /**
     * Intent extra key, read in initView. When it is true the school notice dialog is skipped and
     * the pay button returns to the caller instead of opening the cart.
     */
    public static final String IS_BUY_NEAR_SHOP = "is_buy_near_shop";
    /**
     * Filled by ARouter.inject in onCreate, so nothing may read it before that call. Its
     * collection flag is changed on this page.
     */
    @Autowired(name = "shopDetail")
    ShopEntity shopDetailEntity;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.shop_bg_iv)
    ImageView shopBgIv;
    @BindView(R2.id.cartIv)
    ImageView cartIv;
    @BindView(R2.id.collection_iv)
    ImageView collectionIv;
    @BindView(R2.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R2.id.shop_sale_num_tv)
    TextView shopSaleNumTv;
    @BindView(R2.id.shop_star_tv)
    TextView shopStarTv;
    @BindView(R2.id.shop_detail_des_tv)
    TextView shopDetailDesTv;
    @BindView(R2.id.rl_have_buy)
    RelativeLayout haveBuyRl;
    @BindView(R2.id.iv_shop_icon)
    ImageView shopIconIv;
    @BindView(R2.id.rl_buy_detail)
    RelativeLayout buyDetailRl;
    @BindView(R2.id.tv_pay)
    TextView payTv;
    @BindView(R2.id.shop_detail_delivery_fee_tv)
    TextView shopDetailDeliveryFeeTv;
    @BindView(R2.id.shop_detail_commodity_amount_tv)
    TextView shopDetailCommodityAmountTv;
    @BindView(R2.id.shop_detail_package_fee_tv)
    TextView shopDetailPackageFeeTv;
    @BindView(R2.id.shop_detail_discount_tv)
    TextView shopDetailDiscountTv;
    @BindView(R2.id.shop_detail_discount_delivery_money_tv)
    TextView shopDetailDiscountDeliveryMoneyTv;
    @BindView(R2.id.shop_detail_discount_des_list_ll)
    LinearLayout shopDiscountDesListLl;
    @BindView(R2.id.shop_delivery_des_tv)
    TextView shopDeliveryDesTv;
    @BindView(R2.id.shop_status_tv)
    TextView shopStatusTv;

    /**
     * Copied from the IS_BUY_NEAR_SHOP extra at the start of initView. It changes the school
     * dialog and the pay click.
     */
    private boolean isBuyNearShop = false;
    private ShopDetailNavigatorAdapter shopDetailNavigatorAdapter;
    private ShopDetailFragmentAdapter shopDetailFragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private BaseAlertDialog baseAlertDialog;
    private ShopDetailPresenter shopDetailPresenter;
    /**
     * Gate against repeated favourite requests. onCollectionClick clears it, and each of the four
     * presenter result callbacks sets it back to true.
     */
    private boolean collectionCanClick = true;
    /**
     * Shop ids passed to the cart screen. The NearBuyShopList event replaces its contents, and if
     * it is still empty at checkout it gets just this shop's id.
     */
    private ArrayList<String> nearBuyShopList = new ArrayList<>();

    @Override
    public void initPresenter() {
        shopDetailPresenter = new ShopDetailPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return shopDetailPresenter;
    }

    /**
     * The order matters here. The layout must be set before ButterKnife binds views, and ARouter
     * must inject shopDetailEntity before initView reads it. The EventBus registration made here
     * is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_detail);
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Builds the whole page from shopDetailEntity in one pass: header texts and images, up to five
     * discount badges, favourite icon, tabs and shop status. It then refreshes this shop's Realm
     * cart record if one exists, recomputing commodity, package, discount, delivery and total
     * amounts, and sets the bottom bar from the stored result. The school notice at the end runs
     * outside the entity null check.
     */
    private void initView() {
        isBuyNearShop = getIntent().getBooleanExtra(IS_BUY_NEAR_SHOP, false);
        if (shopDetailEntity != null) {
            Glide.with(this).load(shopDetailEntity.getShopBgPic()).into(shopBgIv);
            shopNameTv.setText(shopDetailEntity.getShopName());
            shopStarTv.setText("评价" + shopDetailEntity.getShopStar());
            shopSaleNumTv.setText("月售" + shopDetailEntity.getShopSaleNum());
            shopDeliveryDesTv.setText("商家配送约" + shopDetailEntity.getDeliveryAllTime() + "分钟");
            // The key is the order threshold and the value is the amount taken off, both in
            // pennies. Later blocks rely on the map's insertion order being ascending by key.
            final LinkedHashMap<Integer, Integer> discountDesList = shopDetailEntity.getDiscountDesList();
            if (discountDesList != null) {
                if (discountDesList.size() != 0) {
                    shopDiscountDesListLl.setVisibility(View.VISIBLE);
                    Set<Integer> set = discountDesList.keySet();
                    Iterator<Integer> iterator = set.iterator();
                    int i = 0;
                    // A single LayoutParams instance is shared by every badge view added below, so
                    // changing it affects them all.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                            , LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.rightMargin = 10;
                    while (iterator.hasNext()) {
                        // No more than five badges are added. With eight thresholds, only the
                        // first five in insertion order appear.
                        if (i == 5) {
                            break;
                        }
                        int firstKey = iterator.next();

                        TextView textView = new TextView(this);
                        // Each badge converts both numbers from pennies with PennyToYuanUtil. For
                        // an entry 2000 → 300, pennyToYuan(2000) and pennyToYuan(300) are joined
                        // by "减".
                        textView.setText(PennyToYuanUtil.pennyToYuan(firstKey) + "减" +
                                PennyToYuanUtil.pennyToYuan(discountDesList.get(firstKey)));

                        textView.setBackground(getResources().getDrawable(R.drawable.red_bg));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
                        textView.setLayoutParams(layoutParams);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(5, 3, 5, 3);
                        textView.setTextColor(getResources().getColor(R.color.error_red));
                        shopDiscountDesListLl.addView(textView);
                        i++;
                    }
                }else {
                    shopDiscountDesListLl.setVisibility(View.GONE);
                }
            } else {
                shopDiscountDesListLl.setVisibility(View.GONE);
            }
            Glide.with(this).load(shopDetailEntity.getShopIcon())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(shopIconIv);

            // The favourite flag comes from the locally stored id list, not from the entity as
            // delivered. It is set before the icon is chosen so both agree.
            List<String> collectionShopList = RealmOfCollectionShopUtil.getCollectionShopIdList();
            if (collectionShopList.contains(shopDetailEntity.getId())) {
                shopDetailEntity.setCollection(true);
            } else {
                shopDetailEntity.setCollection(false);
            }

            if (shopDetailEntity.isCollection()) {
                collectionIv.setImageResource(R.mipmap.collection);
            } else {
                collectionIv.setImageResource(R.mipmap.cancel_collection);
            }

            initFragment();
            // Only status 1 hides the status label and records the visit in shop history. Any
            // other status shows the label and saves no history.
            if (shopDetailEntity.getStatus() != 1) {
                shopStatusTv.setVisibility(View.VISIBLE);
            } else {
                shopStatusTv.setVisibility(View.GONE);
                saveShopHistory();
            }

            // Tells the list fragments through EventBus when they may react. Pull-to-refresh is
            // allowed only while the bar is fully expanded; offsets 0, -1 and -2 are tolerated for
            // rounding. Load-more is allowed only once the absolute offset reaches the total
            // scroll range, that is, when the bar is fully collapsed.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    if (i == 0 || i == -1 || i == -2) {
                        EventBus.getDefault().post(new CanRefreshPullToRefresh(true));
                    } else {
                        EventBus.getDefault().post(new CanRefreshPullToRefresh(false));
                    }
                    if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                        EventBus.getDefault().post(new CanLoadMorePullToRefresh(true));
                    } else {
                        EventBus.getDefault().post(new CanLoadMorePullToRefresh(false));
                    }
                }
            });

            // 根据用户距离店铺的距离显示特定的配送费
            LinkedHashMap<Integer, Integer> deliveryMoneyList = shopDetailEntity.getDeliveryMoneyList();
            // Iterators over both delivery tables are created here but used only when a cart
            // record exists, to serialise the tables into strings.
            Set<Integer> deliveryMoneyKeySet = deliveryMoneyList.keySet();
            Iterator<Integer> deliveryMoneyKeyIterator = deliveryMoneyKeySet.iterator();
            String deliveryMoneyString = "";

            LinkedHashMap<Integer, Integer> orderPriceDeliveryMoneyList = shopDetailEntity.getOrderPriceDeliveryMoneyList();
            Set<Integer> orderPriceKeySet = orderPriceDeliveryMoneyList.keySet();
            Iterator<Integer> orderPriceKeyIterator = orderPriceKeySet.iterator();
            String orderPriceDeliveryMoneyString = "";


            // 更新店铺在购物车数据库中得数据
            ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopDetailEntity.getId());
            // A cart record exists only after this shop has been added to the cart. It is
            // refreshed with current shop settings so later cart and order screens use today's
            // fees and discounts.
            if (shopOfCartRO != null) {
                shopOfCartRO.setShopName(shopDetailEntity.getShopName());
                // A missing icon falls back to the background picture. If both are empty, the
                // stored icon is left as it was.
                if (StringUtil.isNotEmpty(shopDetailEntity.getShopIcon())) {
                    shopOfCartRO.setShopIcon(shopDetailEntity.getShopIcon());
                } else {
                    if (StringUtil.isNotEmpty(shopDetailEntity.getShopBgPic())) {
                        shopOfCartRO.setShopIcon(shopDetailEntity.getShopBgPic());
                    }
                }
                shopOfCartRO.setDeliveryType(shopDetailEntity.getDeliveryType());
                shopOfCartRO.setIsSchool(shopDetailEntity.getIsSchool());
                shopOfCartRO.setIsFreePackFee(shopDetailEntity.getIsFreePackFee());
                shopOfCartRO.setPrepareTime(shopDetailEntity.getPrepareTime());
                shopOfCartRO.setLat(shopDetailEntity.getLat());
                shopOfCartRO.setLng(shopDetailEntity.getLng());
                shopOfCartRO.setStartDeliveryMoney(shopDetailEntity.getStartDeliveryMoney());
                shopOfCartRO.setBasicPackageMoney(shopDetailEntity.getPackFee());
                shopOfCartRO.setDiscountDeliveryFee(shopDetailEntity.getDiscountDeliveryFee());
                shopOfCartRO.setPlatformDiscountDeliveryFee(shopDetailEntity.getPlatformDiscountDeliveryFee());
                // Serialises the distance fee table as "key/value" pairs. For example, {3→500,
                // 5→800} builds "3/500,5/800," and the next line trims the trailing comma.
                while (deliveryMoneyKeyIterator.hasNext()) {
                    int key = deliveryMoneyKeyIterator.next();
                    deliveryMoneyString = deliveryMoneyString + key + "/" + deliveryMoneyList.get(key) + ",";
                }
                // The last character is cut unconditionally, so this line expects the distance fee
                // table to have at least one entry.
                shopOfCartRO.setDeliveryMoneyString(deliveryMoneyString.substring(0, deliveryMoneyString.length() - 1));
                if (orderPriceDeliveryMoneyList.size() > 0) {
                    while (orderPriceKeyIterator.hasNext()) {
                        int key = orderPriceKeyIterator.next();
                        orderPriceDeliveryMoneyString = orderPriceDeliveryMoneyString + key + "/"
                                + orderPriceDeliveryMoneyList.get(key) + ",";
                    }
                }
                // Unlike the distance table, the order-price table may be empty. It is trimmed
                // only when something was written, otherwise the empty string is stored.
                shopOfCartRO.setOrderPriceDeliveryMoneyString(StringUtil.isNotEmpty(orderPriceDeliveryMoneyString) ? orderPriceDeliveryMoneyString.substring(0, orderPriceDeliveryMoneyString.length() - 1) : orderPriceDeliveryMoneyString);

                // Totals are recomputed only when the shop has cart commodities. Without them,
                // only the settings above are written and the stored sum decides the bottom bar.
                List<CommodityOfCartRo> commodityOfCartRoList = RealmOfCartUtil.getCommodityRoListByShopId(shopDetailEntity.getId());
                if (commodityOfCartRoList.size() > 0) {
                    int commodityPriceSum = 0;
                    int discountSum = 0;
                    for (CommodityOfCartRo commodityOfCartRo : commodityOfCartRoList) {
                        // For a commodity with specs, each spec line is priced as the base price,
                        // discounted when discountPrice > 0, plus that spec's totalPrice, times
                        // the spec's own buy count. Example: discountPrice 800, price 1000, spec
                        // totalPrice 200, specBuyNum 2 gives (800+200)*2 = 2000 in the sum and
                        // (1000-800)*2 = 400 in discountSum.
                        if (commodityOfCartRo.getIsSpec() == 1) {
                            int commodityBuyNum = commodityOfCartRo.getBuyNum();
                            List<SpecCommodityOfCartRo> specCommodityOfCartRoList = RealmOfCartUtil.getSpecCommodityListByCommodityId(commodityOfCartRo.getCommodityId());
                            for (SpecCommodityOfCartRo specCommodityOfCartRo : specCommodityOfCartRoList) {
                                int specBuyNum = specCommodityOfCartRo.getBuyNum();
                                if (commodityOfCartRo.getDiscountPrice() > 0) {
                                    commodityPriceSum = commodityPriceSum + (commodityOfCartRo.getDiscountPrice() + specCommodityOfCartRo.getTotalPrice()) * specBuyNum;
                                    discountSum = discountSum + (commodityOfCartRo.getPrice() - commodityOfCartRo.getDiscountPrice()) * specBuyNum;
                                } else {
                                    commodityPriceSum = commodityPriceSum + (commodityOfCartRo.getPrice() + specCommodityOfCartRo.getTotalPrice()) * specBuyNum;
                                }
                            }
                        } else {
                            // Plain commodity: discountPrice × buyNum when a discount price is
                            // set, recording the saving per unit; otherwise price × buyNum.
                            int commodityBuyNum = commodityOfCartRo.getBuyNum();
                            if (commodityOfCartRo.getDiscountPrice() > 0) {
                                commodityPriceSum = commodityPriceSum + commodityOfCartRo.getDiscountPrice() * commodityBuyNum;
                                discountSum = discountSum + (commodityOfCartRo.getPrice() - commodityOfCartRo.getDiscountPrice()) * commodityBuyNum;
                            } else {
                                commodityPriceSum = commodityPriceSum + commodityOfCartRo.getPrice() * commodityBuyNum;
                            }
                        }
                    }

                    // 初始化包装费  包装费只有两种情况
                    // 1.商品设置了包装费     2.商家设置了统一包装费
                    boolean commodityHasNoPackFee = false;
                    int packageFee = 0;
                    // Commodities with their own pack fee add packFee × buyNum. If at least one
                    // commodity has none, the shop's flat pack fee is added once. Example: A at
                    // 100 × 2 and B with 0 gives 200 + shop fee; with no fee-less item the shop
                    // fee is not added.
                    for (CommodityOfCartRo commodityOfCartRo : commodityOfCartRoList) {
                        if (commodityOfCartRo.getPackFee() <= 0) {
                            commodityHasNoPackFee = true;
                            continue;
                        }
                        packageFee = packageFee + commodityOfCartRo.getPackFee() * commodityOfCartRo.getBuyNum();
                    }
                    if (commodityHasNoPackFee) {
                        packageFee = packageFee + shopDetailEntity.getPackFee();
                    }


                    //初始化满减
                    String discountDesListString = "";
                    int discountMoney = 0;
                    if (discountDesList != null && discountDesList.size() > 0) {
                        // Picks the value of the last threshold not above the price sum and stops
                        // at the first one above it. With {2000→300, 4000→800} and a sum of 3500,
                        // the result is 300; below 2000 it stays 0.
                        for (int discountMoneyKey : discountDesList.keySet()) {
                            if (discountMoneyKey <= commodityPriceSum) {
                                discountMoney = discountDesList.get(discountMoneyKey);
                            } else {
                                break;
                            }
                        }
                        // Serialised in the same "key/value" comma form as the delivery tables,
                        // then trimmed when stored below.
                        for (int discountDesMoneyKey : discountDesList.keySet()) {
                            discountDesListString = discountDesListString + discountDesMoneyKey + "/" + discountDesList.get(discountDesMoneyKey) + ",";
                        }
                    }
                    shopOfCartRO.setDiscountDesListString(StringUtil.isNotEmpty(discountDesListString) ? discountDesListString.substring(0, discountDesListString.length() - 1) : discountDesListString);

                    // 初始化商品总金额
                    int commoditySumMoney = commodityPriceSum - discountMoney;


                    // 计算配送费
                    Set<Integer> deliveryKeySet = deliveryMoneyList.keySet();
                    Iterator<Integer> deliveryKeyIterator = deliveryKeySet.iterator();
                    Set<Integer> orderPriceDeliveryKeySet = orderPriceDeliveryMoneyList.keySet();
                    Iterator<Integer> orderPriceDeliveryKeyIterator = orderPriceDeliveryKeySet.iterator();
                    // distanceKey records whether any tier has been passed, and integer holds the
                    // chosen fee, with -1 meaning none yet. key keeps the last tier visited for
                    // the fallback below.
                    int distanceKey = -1;
                    int integer = -1;
                    int key = -1;
                    // Each distance key is multiplied by 1000 before comparing with the shop
                    // distance, and the fee comes from the first tier that reaches it. Example:
                    // keys {3,5,8} and distance 4200: 3000 < 4200 marks a passed tier, then 5000 ≥
                    // 4200 charges fee(5).
                    while (deliveryKeyIterator.hasNext()) {
                        key = deliveryKeyIterator.next();
                        if (distanceKey < 0) {    // 初始默认配送距离不存在
                            // When the very first tier already covers the distance, the
                            // order-price table, if present, takes precedence over the distance
                            // fee.
                            if (key * 1000 < shopDetailEntity.getDistance()) {  // 配送距离范围还没有计算到
                                distanceKey = key;
                            } else {    // 配送距离范围已经超出了设定的范围
                                if (orderPriceDeliveryMoneyList.size() > 0) {   // 存在订单价格配送费设置
                                    while (orderPriceDeliveryKeyIterator.hasNext()) {
                                        int orderPriceKey = orderPriceDeliveryKeyIterator.next();
                                        // The fee comes from the last order-price key not above
                                        // commodity total plus package fee. Example: keys {0→500,
                                        // 3000→0} with a total of 3500 give 0. If every key is
                                        // above the total, the fee stays -1 and the fallback uses
                                        // the first distance tier.
                                        if (orderPriceKey <= commoditySumMoney + packageFee) {
                                            integer = orderPriceDeliveryMoneyList.get(orderPriceKey);
                                        } else {
                                            break;
                                        }
                                    }
                                } else {
                                    integer = deliveryMoneyList.get(key);
                                }
                                break;
                            }
                        } else {    // 配送距离存在
                            // Once a lower tier was passed, later tiers ignore the order-price
                            // table and use the distance fee directly.
                            if (key * 1000 < shopDetailEntity.getDistance()) {  // 配送距离范围还没有计算到
                                continue;
                            } else {    // 配送距离范围已经超出了设定的范围
                                integer = deliveryMoneyList.get(key);
                                break;
                            }
                        }

                    }
                    // Reached when every tier is below the distance, which charges the last tier's
                    // fee, or when no order-price key matched. If the distance table were empty,
                    // key would still be -1 here.
                    if (integer < 0) {  // 捕获前面集中情况出现的问题
                        integer = deliveryMoneyList.get(key);
                    }
                    int deliveryMoney = integer;


                    // 配送费的使用
                    // 如果是有商家配送，平台开启优惠时平台配送费没有使用的情况
                    int totalDiscountMoney = 0;
                    // Both stay 0 when the delivery type is neither 1 nor 2, so such a shop stores
                    // a zero sum and zero discount.
                    int sumMoney = 0;

                    // 如果是有平台配送，商家和平台都开启的优惠需要叠加
                    if (shopDetailEntity.getDeliveryType() == 1) {

                        // Type 1 stacks the shop's and the platform's delivery discounts. Example:
                        // fee 500, shop 200, platform 100 leaves 200, so the sum is goods + 500 +
                        // package − 300 and 300 counts as discount. With a fee of 250, delivery
                        // becomes free and the whole 250 counts as discount instead.
                        if (deliveryMoney - shopDetailEntity.getDiscountDeliveryFee()
                                - shopDetailEntity.getPlatformDiscountDeliveryFee() > 0) { // 配送费减去商家的优惠减去平台的优惠还有剩余的商家配送费金额  说明商家和平台的优惠都在使用
                            sumMoney = commoditySumMoney + deliveryMoney + packageFee - shopDetailEntity.getDiscountDeliveryFee()
                                    - shopDetailEntity.getPlatformDiscountDeliveryFee();
                            int totalDiscount = discountSum + discountMoney + shopDetailEntity.getDiscountDeliveryFee();
                            totalDiscountMoney = totalDiscount + shopDetailEntity.getPlatformDiscountDeliveryFee();
                        } else {
                            sumMoney = commoditySumMoney + packageFee;
                            totalDiscountMoney = discountSum + discountMoney + deliveryMoney;
                        }
                    } else if (shopDetailEntity.getDeliveryType() == 2) {
                        // Type 2 applies only the shop's delivery discount. Fee 500 with discount
                        // 200 adds 300 to the sum; fee 150 with discount 200 makes delivery free
                        // and counts 150 as discount.
                        if (deliveryMoney - shopDetailEntity.getDiscountDeliveryFee() > 0) {   // 配送费减去优惠额还有剩余 使用优惠，没有直接免费
                            sumMoney = commoditySumMoney + deliveryMoney + packageFee - shopDetailEntity.getDiscountDeliveryFee();
                            totalDiscountMoney = discountSum + discountMoney + shopDetailEntity.getDiscountDeliveryFee();
                        } else {
                            sumMoney = commoditySumMoney + packageFee;
                            totalDiscountMoney = discountSum + discountMoney + deliveryMoney;
                        }
                    }
                    // Clamps the stored discount at zero. It can go negative only if a price is
                    // below its discount price.
                    if (totalDiscountMoney > 0) {
                        shopOfCartRO.setDiscountMoney(totalDiscountMoney);
                    } else {
                        shopOfCartRO.setDiscountMoney(0);
                    }
                    // The full fee before discounts is stored; the bottom bar subtracts the
                    // discount fields again when it shows the discounted fee.
                    shopOfCartRO.setDeliveryMoney(deliveryMoney);
                    shopOfCartRO.setSumMoney(sumMoney);
                    shopOfCartRO.setCommoditySumMoney(commoditySumMoney);
                    shopOfCartRO.setPackageMoney(packageFee);
                }

                // Written even when no commodities were found, so the refreshed shop settings are
                // always persisted.
                RealmOfCartUtil.updateShopOfCartRO(shopOfCartRO);
                // The stored sum decides the bottom bar. A positive sum shows the amounts panel,
                // otherwise the shop description and a disabled minimum-order button are shown.
                if (shopOfCartRO.getSumMoney() > 0) {
                    haveBuyRl.setVisibility(View.VISIBLE);
                    shopDetailDesTv.setVisibility(View.GONE);
                    shopDetailCommodityAmountTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(shopOfCartRO.getCommoditySumMoney()));
                    shopDetailPackageFeeTv.setText("包装费"+PennyToYuanUtil.pennyToYuan(shopOfCartRO.getPackageMoney()));

                    // The original fee is shown separately with a line background when a discount
                    // applies. The discounted text uses the record's discount fields, which were
                    // set from the entity earlier in this method. When the discount exceeds the
                    // fee, the displayed difference is negative.
                    if (shopDetailEntity.getDeliveryType() == 1) {  // 平台送
                        if (shopDetailEntity.getPlatformDiscountDeliveryFee() + shopDetailEntity.getDiscountDeliveryFee() > 0) {   //优惠额大于0  意味着有使用店铺或者平台的优惠
                            shopDetailDiscountDeliveryMoneyTv.setVisibility(View.VISIBLE);
                            shopDetailDiscountDeliveryMoneyTv.setText("配送费" + PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney() - shopOfCartRO.getDiscountDeliveryFee() - shopOfCartRO.getPlatformDiscountDeliveryFee()));
                            shopDetailDeliveryFeeTv.setText(PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney()));
                            shopDetailDeliveryFeeTv.setBackgroundResource(R.drawable.text_line_white);
                        } else {
                            shopDetailDiscountDeliveryMoneyTv.setVisibility(View.GONE);
                            shopDetailDeliveryFeeTv.setText("配送费"+PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney()));                        }
                    } else if (shopDetailEntity.getDeliveryType() == 2) {   // 商家送
                        if (shopDetailEntity.getDiscountDeliveryFee() > 0) {    // 优惠额大于0  表示有使用优惠
                            shopDetailDiscountDeliveryMoneyTv.setVisibility(View.VISIBLE);
                            shopDetailDiscountDeliveryMoneyTv.setText("配送费" + PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney() - shopOfCartRO.getDiscountDeliveryFee()));
                            shopDetailDeliveryFeeTv.setText(PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney()));
                            shopDetailDeliveryFeeTv.setBackgroundResource(R.drawable.text_line_white);
                        } else {
                            shopDetailDiscountDeliveryMoneyTv.setVisibility(View.GONE);
                            shopDetailDeliveryFeeTv.setText("配送费"+PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney()));
                        }
                    }

                    // Checkout is allowed once the goods total after the full-reduction discount
                    // reaches the shop's minimum order. Example: minimum 2000 and goods 1500
                    // disable the button and show a 500 shortfall.
                    if (shopOfCartRO.getCommoditySumMoney() >= shopDetailEntity.getStartDeliveryMoney()) {
                        payTv.setEnabled(true);
                        payTv.setClickable(true);
                        payTv.setText("去结算");
                        payTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    } else {
                        payTv.setEnabled(false);
                        payTv.setClickable(false);
                        int poorAmount = shopDetailEntity.getStartDeliveryMoney() - shopOfCartRO.getCommoditySumMoney();
                        payTv.setText("差" + "¥" + PennyToYuanUtil.pennyToYuan(poorAmount) + "起送");
                        payTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
                    }

                    // Reads back the discount stored above, so it covers item savings, the
                    // full-reduction discount and the delivery discount.
                    if (shopOfCartRO.getDiscountMoney() > 0) {
                        shopDetailDiscountTv.setVisibility(View.VISIBLE);
                        shopDetailDiscountTv.setText("已减¥" + PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDiscountMoney()));
                    } else {
                        shopDetailDiscountTv.setVisibility(View.GONE);
                    }

                } else {
                    // A cart record with no positive sum is shown the same way as having no record
                    // at all.
                    haveBuyRl.setVisibility(View.GONE);
                    shopDetailDesTv.setVisibility(View.VISIBLE);
                    payTv.setEnabled(false);
                    payTv.setClickable(false);
                    payTv.setText("¥" + PennyToYuanUtil.pennyToYuan(shopDetailEntity.getStartDeliveryMoney()) + "起送");
                    payTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);

                }
            } else {
                haveBuyRl.setVisibility(View.GONE);
                shopDetailDesTv.setVisibility(View.VISIBLE);
                payTv.setEnabled(false);
                payTv.setClickable(false);
                payTv.setText("¥" + PennyToYuanUtil.pennyToYuan(shopDetailEntity.getStartDeliveryMoney()) + "起送");
                payTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);

            }


        }
        // The school-area notice shows only when the page was not opened in near-buy mode. The
        // wording depends on whether pack fees are also waived.
        if (!isBuyNearShop) {
            if (shopDetailEntity.getIsSchool() == 1) {
                // Dismissing any earlier dialog before replacing the field keeps only one notice
                // on screen.
                if (baseAlertDialog != null) {
                    baseAlertDialog.dismiss();
                }
                baseAlertDialog = new BaseAlertDialog(this);
                baseAlertDialog.show();
                if (shopDetailEntity.getIsFreePackFee() == 1) {
                    baseAlertDialog.setMessage("此店铺为校园周边店铺，选择校园内地址收货，免配送费、包装费~").setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseAlertDialog.dismiss();
                        }
                    }).setPositiveButtonColor(Color.parseColor("#BC4A36"));
                } else {
                    baseAlertDialog.setMessage("此店铺为校园周边店铺，选择校园内地址收货，免配送费~").setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseAlertDialog.dismiss();
                        }
                    }).setPositiveButtonColor(Color.parseColor("#BC4A36"));
                }
            }
        }


    }

    /**
     * Recomputes this shop's cart amounts after a cart change, using the same price, package,
     * full-reduction and delivery-fee rules as initView, and persists them. It does not rewrite
     * the serialised settings strings. Unlike initView, it shows the amounts panel as soon as a
     * cart record exists, and it sets the pay button from the pre-discount price sum.
     */
    private void updateSumAndDiscountMoney() {

        // Re-reads the record from Realm on each call, so the totals always reflect the latest
        // cart contents.
        ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopDetailEntity.getId());
        if (shopOfCartRO != null) {
            haveBuyRl.setVisibility(View.VISIBLE);
            shopDetailDesTv.setVisibility(View.GONE);

            List<CommodityOfCartRo> commodityOfCartRoList = RealmOfCartUtil.getCommodityRoListByShopId(shopDetailEntity.getId());
            // Spec and plain commodities are priced exactly as in initView. The spec branch
            // multiplies by each spec's own buy count.
            if (commodityOfCartRoList.size() > 0) {
                int commodityPriceSum = 0;
                int discountSum = 0;
                for (CommodityOfCartRo commodityOfCartRo : commodityOfCartRoList) {
                    if (commodityOfCartRo.getIsSpec() == 1) {
                        int commodityBuyNum = commodityOfCartRo.getBuyNum();
                        List<SpecCommodityOfCartRo> specCommodityOfCartRoList = RealmOfCartUtil.getSpecCommodityListByCommodityId(commodityOfCartRo.getCommodityId());
                        for (SpecCommodityOfCartRo specCommodityOfCartRo : specCommodityOfCartRoList) {
                            int specBuyNum = specCommodityOfCartRo.getBuyNum();
                            if (commodityOfCartRo.getDiscountPrice() > 0) {
                                commodityPriceSum = commodityPriceSum + (commodityOfCartRo.getDiscountPrice() + specCommodityOfCartRo.getTotalPrice()) * specBuyNum;
                                discountSum = discountSum + (commodityOfCartRo.getPrice() - commodityOfCartRo.getDiscountPrice()) * specBuyNum;
                            } else {
                                commodityPriceSum = commodityPriceSum + (commodityOfCartRo.getPrice() + specCommodityOfCartRo.getTotalPrice()) * specBuyNum;
                            }
                        }
                    } else {
                        int commodityBuyNum = commodityOfCartRo.getBuyNum();
                        if (commodityOfCartRo.getDiscountPrice() > 0) {
                            commodityPriceSum = commodityPriceSum + commodityOfCartRo.getDiscountPrice() * commodityBuyNum;
                            discountSum = discountSum + (commodityOfCartRo.getPrice() - commodityOfCartRo.getDiscountPrice()) * commodityBuyNum;
                        } else {
                            commodityPriceSum = commodityPriceSum + commodityOfCartRo.getPrice() * commodityBuyNum;
                        }

                    }
                }
                // The threshold here is compared against commodityPriceSum, before the
                // full-reduction discount, while initView compares the reduced goods total.
                // Example: price 2100, full reduction 300, minimum 2000 enables checkout here.
                if (commodityPriceSum >= shopDetailEntity.getStartDeliveryMoney()) {
                    payTv.setEnabled(true);
                    payTv.setClickable(true);
                    payTv.setText("去结算");
                    payTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                } else {
                    payTv.setEnabled(false);
                    payTv.setClickable(false);
                    int poorAmount = shopDetailEntity.getStartDeliveryMoney() - commodityPriceSum;
                    payTv.setText("差" + "¥" + PennyToYuanUtil.pennyToYuan(poorAmount) + "起送");
                    payTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);

                }

                // 初始化包装费  包装费只有两种情况
                // 1.商品设置了包装费     2.商家设置了统一包装费
                boolean commodityHasNoPackFee = false;
                int packageFee = 0;
                for (CommodityOfCartRo commodityOfCartRo : commodityOfCartRoList) {
                    if (commodityOfCartRo.getPackFee() <= 0) {
                        commodityHasNoPackFee = true;
                        continue;
                    }
                    packageFee = packageFee + commodityOfCartRo.getPackFee() * commodityOfCartRo.getBuyNum();
                }
                if (commodityHasNoPackFee) {
                    packageFee = packageFee + shopDetailEntity.getPackFee();
                }


                //初始化满减
                LinkedHashMap<Integer, Integer> discountDesList = shopDetailEntity.getDiscountDesList();
                // Reads the full-reduction table again from the entity. As before, it relies on
                // ascending insertion order and takes the last threshold not above the price sum.
                int discountMoney = 0;
                if (discountDesList != null && discountDesList.size() > 0) {
                    for (int discountMoneyKey : discountDesList.keySet()) {
                        if (discountMoneyKey <= commodityPriceSum) {
                            discountMoney = discountDesList.get(discountMoneyKey);
                        } else {
                            break;
                        }
                    }
                }

                // 初始化商品总金额
                int commoditySumMoney = commodityPriceSum - discountMoney;


                // 计算配送费
                LinkedHashMap<Integer, Integer> deliveryMoneyList = shopDetailEntity.getDeliveryMoneyList();
                Set<Integer> deliveryKeySet = deliveryMoneyList.keySet();
                Iterator<Integer> deliveryKeyIterator = deliveryKeySet.iterator();
                LinkedHashMap<Integer, Integer> orderPriceDeliveryMoneyList = shopDetailEntity.getOrderPriceDeliveryMoneyList();
                Set<Integer> orderPriceDeliveryKeySet = orderPriceDeliveryMoneyList.keySet();
                Iterator<Integer> orderPriceDeliveryKeyIterator = orderPriceDeliveryKeySet.iterator();
                int distanceKey = -1;
                int integer = -1;
                int key = -1;
                // Same tier selection as initView: the first distance tier whose key × 1000
                // reaches the shop distance. The order-price table is used only when the first
                // tier already covers it, and the last tier applies when none do.
                while (deliveryKeyIterator.hasNext()) {
                    key = deliveryKeyIterator.next();
                    if (distanceKey < 0) {    // 初始默认配送距离不存在
                        if (key * 1000 < shopDetailEntity.getDistance()) {  // 配送距离范围还没有计算到
                            distanceKey = key;
                        } else {    // 配送距离范围已经超出了设定的范围
                            if (orderPriceDeliveryMoneyList.size() > 0) {   // 存在订单价格配送费设置
                                while (orderPriceDeliveryKeyIterator.hasNext()) {
                                    int orderPriceKey = orderPriceDeliveryKeyIterator.next();
                                    if (orderPriceKey <= commoditySumMoney + packageFee) {
                                        integer = orderPriceDeliveryMoneyList.get(orderPriceKey);
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                integer = deliveryMoneyList.get(key);
                            }
                            break;
                        }
                    } else {    // 配送距离存在
                        if (key * 1000 < shopDetailEntity.getDistance()) {  // 配送距离范围还没有计算到
                            continue;
                        } else {    // 配送距离范围已经超出了设定的范围
                            integer = deliveryMoneyList.get(key);
                            break;
                        }
                    }

                }
                // Falls back to the last visited tier's fee when no fee was chosen, matching
                // initView.
                if (integer < 0) {  // 捕获前面集中情况出现的问题
                    integer = deliveryMoneyList.get(key);
                }
                int deliveryMoney = integer;


                // 配送费的使用
                // 如果是有商家配送，平台开启优惠时平台配送费没有使用的情况
                int totalDiscountMoney = 0;
                // Both remain 0 for delivery types other than 1 and 2.
                int sumMoney = 0;

                // 如果是有平台配送，商家和平台都开启的优惠需要叠加
                if (shopDetailEntity.getDeliveryType() == 1) {

                    // Type 1 stacks the shop and platform delivery discounts. When they cover the
                    // whole fee, delivery is free and the full fee counts as discount.
                    if (deliveryMoney - shopDetailEntity.getDiscountDeliveryFee() - shopDetailEntity.getPlatformDiscountDeliveryFee()
                            > 0) { // 配送费减去商家的优惠减去平台的优惠还有剩余的商家配送费金额  说明商家和平台的优惠都在使用
                        sumMoney = commoditySumMoney + deliveryMoney + packageFee - shopDetailEntity.getDiscountDeliveryFee()
                                - shopDetailEntity.getPlatformDiscountDeliveryFee();
                        int totalDiscount = discountSum + discountMoney + shopDetailEntity.getDiscountDeliveryFee();
                        totalDiscountMoney = totalDiscount + shopDetailEntity.getPlatformDiscountDeliveryFee();
                    } else {
                        sumMoney = commoditySumMoney + packageFee;
                        totalDiscountMoney = discountSum + discountMoney + deliveryMoney;
                    }
                } else if (shopDetailEntity.getDeliveryType() == 2) {
                    // Type 2 uses only the shop's delivery discount, with the same free-delivery
                    // switch when the discount covers the fee.
                    if (deliveryMoney - shopDetailEntity.getDiscountDeliveryFee() > 0) {   // 配送费减去优惠额还有剩余 使用优惠，没有直接免费
                        sumMoney = commoditySumMoney + deliveryMoney + packageFee - shopDetailEntity.getDiscountDeliveryFee();
                        totalDiscountMoney = discountSum + discountMoney + shopDetailEntity.getDiscountDeliveryFee();
                    } else {
                        sumMoney = commoditySumMoney + packageFee;
                        totalDiscountMoney = discountSum + discountMoney + deliveryMoney;
                    }
                }


                // The label is set from the freshly computed discount before it is stored. A
                // non-positive total hides the label and stores 0.
                if (totalDiscountMoney > 0) {
                    shopDetailDiscountTv.setVisibility(View.VISIBLE);
                    shopDetailDiscountTv.setText("已减¥" + PennyToYuanUtil.pennyToYuan(totalDiscountMoney));
                    shopOfCartRO.setDiscountMoney(totalDiscountMoney);
                } else {
                    shopDetailDiscountTv.setVisibility(View.GONE);
                    shopOfCartRO.setDiscountMoney(0);
                }

                // Persisted before the labels below, which read the delivery and discount fields
                // back from the record.
                shopOfCartRO.setDeliveryMoney(deliveryMoney);
                shopOfCartRO.setSumMoney(sumMoney);
                shopOfCartRO.setCommoditySumMoney(commoditySumMoney);
                shopOfCartRO.setPackageMoney(packageFee);
                // Realm write of the recomputed totals. Later cart screens read these values
                // instead of recomputing them.
                RealmOfCartUtil.updateShopOfCartRO(shopOfCartRO);
                shopDetailCommodityAmountTv.setText("¥ " + PennyToYuanUtil.pennyToYuan(commoditySumMoney));
                shopDetailPackageFeeTv.setText("包装费" + PennyToYuanUtil.pennyToYuan(packageFee));

                if (shopDetailEntity.getDeliveryType() == 1) {  // 平台送
                    if (shopDetailEntity.getPlatformDiscountDeliveryFee() + shopDetailEntity.getDiscountDeliveryFee() > 0) {   //优惠额大于0  意味着有使用店铺或者平台的优惠
                        shopDetailDiscountDeliveryMoneyTv.setVisibility(View.VISIBLE);
                        shopDetailDiscountDeliveryMoneyTv.setText("配送费" + PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney() - shopOfCartRO.getDiscountDeliveryFee() - shopOfCartRO.getPlatformDiscountDeliveryFee()));
                        shopDetailDeliveryFeeTv.setText(PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney()));
                        shopDetailDeliveryFeeTv.setBackgroundResource(R.drawable.text_line_white);
                    } else {
                        shopDetailDiscountDeliveryMoneyTv.setVisibility(View.GONE);
                        shopDetailDeliveryFeeTv.setText("配送费"+PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney()));                    }

                    // Both delivery-type branches end the method after updating the labels. For
                    // any other type, the delivery labels keep their previous text.
                    return;
                } else if (shopDetailEntity.getDeliveryType() == 2) {   // 商家送
                    if (shopDetailEntity.getDiscountDeliveryFee() > 0) {    // 优惠额大于0  表示有使用优惠
                        shopDetailDiscountDeliveryMoneyTv.setVisibility(View.VISIBLE);
                        shopDetailDiscountDeliveryMoneyTv.setText("配送费" + PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney() - shopOfCartRO.getDiscountDeliveryFee()));
                        shopDetailDeliveryFeeTv.setText(PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney()));
                        shopDetailDeliveryFeeTv.setBackgroundResource(R.drawable.text_line_white);

                    } else {
                        shopDetailDiscountDeliveryMoneyTv.setVisibility(View.GONE);
                        shopDetailDeliveryFeeTv.setText("配送费"+PennyToYuanUtil.pennyToYuan(shopOfCartRO.getDeliveryMoney()));                    }

                    return;
                }

            } else {
                // The record exists but holds no commodities, so the page falls back to showing
                // the minimum order.
                haveBuyRl.setVisibility(View.GONE);
                shopDetailDesTv.setVisibility(View.VISIBLE);
                payTv.setEnabled(false);
                payTv.setClickable(false);
                payTv.setText("¥" + PennyToYuanUtil.pennyToYuan(shopDetailEntity.getStartDeliveryMoney()) + "起送");
                payTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            }


        } else {
            // With no cart record for this shop, only the shop description and a disabled
            // minimum-order button are shown.
            haveBuyRl.setVisibility(View.GONE);
            shopDetailDesTv.setVisibility(View.VISIBLE);
            payTv.setEnabled(false);
            payTv.setClickable(false);
            payTv.setText("¥" + PennyToYuanUtil.pennyToYuan(shopDetailEntity.getStartDeliveryMoney()) + "起送");
            payTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);

        }
    }

    /**
     * Creates the order, reviews and shop-info tabs, each with the shop id and the extra fields it
     * reads from its arguments. The list is cleared first so repeated calls don't pile up pages.
     */
    private void initFragment() {
        fragmentList.clear();
        ShopDetailCommodityFragment shopDetailCommodityFragment = new ShopDetailCommodityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopDetailEntity.getId());
        bundle.putString("shop_name", shopDetailEntity.getShopName());
        bundle.putString("shop_phone", shopDetailEntity.getPhoneNum());
        shopDetailCommodityFragment.setArguments(bundle);
        fragmentList.add(shopDetailCommodityFragment);

        ShopDetailCommentFragment shopDetailCommentFragment = new ShopDetailCommentFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("shop_id", shopDetailEntity.getId());
        bundle1.putString("delivery_star", shopDetailEntity.getDeliveryStar());
        bundle1.putString("shop_star", shopDetailEntity.getShopStar());
        shopDetailCommentFragment.setArguments(bundle1);
        fragmentList.add(shopDetailCommentFragment);

        ShopDetailMessageFragment shopDetailMessageFragment = new ShopDetailMessageFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("shop_id", shopDetailEntity.getId());
        shopDetailMessageFragment.setArguments(bundle2);
        fragmentList.add(shopDetailMessageFragment);

        shopDetailFragmentAdapter = new ShopDetailFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(shopDetailFragmentAdapter);
        // A limit of 3 is at least the other two pages, so all three fragments stay alive when
        // switching tabs.
        viewPager.setOffscreenPageLimit(3);

        initMagicIndicator();
    }

    /**
     * The titles are in the same order as fragmentList, so tab index and page index match.
     */
    private void initMagicIndicator() {
        List<String> titles = new ArrayList<>();
        titles.add("点餐");
        titles.add("评价");
        titles.add("商家");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        shopDetailNavigatorAdapter = new ShopDetailNavigatorAdapter(titles) {
            @Override
            public void onTitleClick(int index) {
                // Switching without animation still fires onPageSelected below, which moves the
                // indicator and toggles the cart views.
                viewPager.setCurrentItem(index, false);
            }
        };
        commonNavigator.setAdapter(shopDetailNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider between titles is a transparent ColorDrawable whose only job is its 15dp
        // intrinsic width, used as tab spacing.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DimensionUtil.dp2px(ShopDetailActivity.this, 15);
            }
        });
        // The helper animates the indicator with a 300 ms overshoot, driven only by
        // handlePageSelected from the page listener.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
                super.onPageSelected(position);
                // The cart icon and the buy panel belong to the order tab only, and are hidden on
                // reviews and shop info.
                if (position == 0) {
                    cartIv.setVisibility(View.VISIBLE);
                    buyDetailRl.setVisibility(View.VISIBLE);
                } else {
                    cartIv.setVisibility(View.GONE);
                    buyDetailRl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Called from initView only when the shop status is 1.
     */
    private void saveShopHistory() {
        RealmOfShopHistoryUtil.saveShopHistory(shopDetailEntity.getId());
    }

    @OnClick(R2.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R2.id.collection_iv)
    public void onCollectionClick(View view) {
        // Sends one request at a time. The flag stays false until a success or failure callback
        // resets it, and the cached collection flag decides between collecting and cancelling.
        if(collectionCanClick){
            collectionCanClick = false;
            if (shopDetailEntity.isCollection()) {
                shopDetailPresenter.cancelCollectionShop(shopDetailEntity.getId());
            } else {
                shopDetailPresenter.collectShop(shopDetailEntity.getId());
            }
        }

    }

    /**
     * Only posts an event; this class does not open the search screen itself.
     */
    @OnClick(R2.id.ib_search)
    public void onSearchClick(View view) {
        EventBus.getDefault().post(new LaunchSearchCommodityInShopActivity());
    }

    @OnClick(R2.id.tv_pay)
    public void onCheckClick(View view) {
        // In near-buy mode the page closes and reports this shop's id back through HasNearBuyShop,
        // without opening the cart.
        if (isBuyNearShop) {
            finish();
            EventBus.getDefault().post(new HasNearBuyShop(shopDetailEntity.getId()));
        } else {
            // An empty near-buy list is seeded with this shop so the cart screen always receives
            // at least the current shop.
            if (nearBuyShopList.size() <= 0) {
                nearBuyShopList.add(shopDetailEntity.getId());
            }
            ARouter.getInstance().build("/customer/shop_cart")
                    .withString("current_shop_id", shopDetailEntity.getId())
                    .withStringArrayList("cart_shop_id_list", nearBuyShopList)
                    .navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedCreateShopOfCartRO(CreateShopOfCartRO createShopOfCartRO) {
        // Events carry a shop id and are matched case-insensitively, so events for other shops are
        // ignored. The record is built from this page's entity.
        if (createShopOfCartRO.getShopId().equalsIgnoreCase(shopDetailEntity.getId())) {
            RealmOfCartUtil.createShopOfCartRO(shopDetailEntity);
        }
    }

    /**
     * The total-recalculation trigger for this page, filtered to events for this shop's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeetUpdateSumMoneyAndDiscountMoney(UpdateSumMoneyAndDiscountMoney updateSumMoneyAndDiscountMoney) {
        if (updateSumMoneyAndDiscountMoney.getShopId().equalsIgnoreCase(shopDetailEntity.getId())) {
            updateSumAndDiscountMoney();
        }
    }


    /**
     * Replaces the list rather than appending, so the latest event decides which shops go to the
     * cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNearBuyShopIdList(NearBuyShopList nearBuyShopListEntity) {
        nearBuyShopList.clear();
        nearBuyShopList.addAll(nearBuyShopListEntity.getShopIdList());
    }

    /**
     * Any created order closes this page, whichever shop the order belongs to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreate(OrderCreate orderCreate) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in onCreate, so a destroyed page receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a successful favourite: re-enables the button, switches the icon, updates the cached
     * flag and stores the id locally. initView reads that local id list on the next visit.
     */
    @Override
    public void onCollectShopSuccess() {
        collectionCanClick = true;
        ToastUtil.showCorrect(this,"收藏成功");
        collectionIv.setImageResource(R.mipmap.collection);
        shopDetailEntity.setCollection(true);
        RealmOfCollectionShopUtil.saveCollectionShopRo(shopDetailEntity.getId());
    }

    @Override
    public void onCollectShopFailure(String errorMsg) {
        collectionCanClick = true;
        ToastUtil.showError(this,"收藏失败");
    }

    /**
     * Reverses the success path: sets the icon and flag to not-favourite and removes the shop id
     * from the local collection store.
     */
    @Override
    public void onCancelCollectionShopSuccess() {
        collectionCanClick = true;
        ToastUtil.showCorrect(this,"取消收藏成功");
        collectionIv.setImageResource(R.mipmap.cancel_collection);
        shopDetailEntity.setCollection(false);
        RealmOfCollectionShopUtil.deleteCommodity(shopDetailEntity.getId());
    }

    @Override
    public void onCancelCollectionShopFailure(String errorMsg) {
        collectionCanClick = true;
        ToastUtil.showError(this,"取消收藏失败");
    }
}
