/*
 * Runs a customer home screen: a shop list whose header holds an image carousel, a shop-type grid,
 * recommended types, a notice row and three sort buttons, plus an ad overlay showing an image or
 * video. On view creation it binds views, starts a location lookup, and asks the presenter for
 * page data only once a location is settled. The presenter then calls back into the HomePageView
 * methods, which fill the shared lists and notify their adapters. The isRefresh and isChangeSort
 * flags, set before every request, tell those callbacks whether to replace the header and shop
 * data or append a page. The carousel auto-advances from a one-thread scheduled executor that
 * posts to the UI thread while isStart is true; taps route to other screens through ARouter.
 */
package com.bralanix.customermodule.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BaseFragment;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.basecommonlibrary.util.DimensionUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.LoopImageEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.NoticeEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopType;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LoopImageIsStart;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.activity.NoticeActivity;
import com.bralanix.customermodule.adapter.HomePageShopAdapter;
import com.bralanix.customermodule.adapter.LoopViewAdapter;
import com.bralanix.customermodule.adapter.ShopRecommendAdapter;
import com.bralanix.customermodule.adapter.ShopTypeAdapter;
import com.bralanix.customermodule.mvp.present.HomePagePresent;
import com.bralanix.customermodule.mvp.view.HomePageView;
import com.bralanix.gaodemaplibrary.util.GaoDeUtil;
import com.bralanix.gaodemaplibrary.util.LocationUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestShopListByIds;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.GlideRoundTransform;
import com.bralanix.uilibrary.widget.LoopImageViewPager;
import com.bralanix.uilibrary.widget.TopSmoothScroller;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * One instance serves as the item-click listener for all three adapters, the click listener for
 * the header views and carousel pages, the pager's page listener, the presenter's view, and the
 * refresh and load-more listener, so each callback tells its sources apart itself.
 */
public class HomePageFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, ViewPager.OnPageChangeListener, HomePageView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R2.id.image_view_page)
    LoopImageViewPager imageViewPage;
    @BindView(R2.id.point_list_ll)
    LinearLayout pointListLl;
    @BindView(R2.id.location_des_tv)
    TextView locationDesTv;
    @BindView(R2.id.shop_recyclerView)
    RecyclerView shopRecyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.videoRl)
    RelativeLayout videoRl;
    @BindView(R2.id.adVideoView)
    VideoView adVideoView;
    @BindView(R2.id.adIv)
    ImageView adIv;
    @BindView(R2.id.adDialog)
    RelativeLayout adDialog;
    @BindView(R2.id.close_ad_dialog_iv)
    ImageView closeAdDialogIv;

    private ShopTypeAdapter shopTypeAdapter;

    private HomePagePresent homePagePresent;

    /**
     * Backs homePageShopAdapter. That adapter also carries homePageHeaderView, so in the
     * RecyclerView layout the header sits at position 0 and the shops start at position 1.
     */
    private List<ShopEntity> shopEntityList = new ArrayList<>();
    private List<ShopType> shopTypeList = new ArrayList<>();
    /**
     * Entity at index i describes carousel page i. This list is replaced as soon as a refresh
     * arrives, while the pages in loopImageViewList are swapped only once every new image has
     * loaded.
     */
    private List<LoopImageEntity> loopImageEntityList = new ArrayList<>();
    /**
     * Handed to LoopViewAdapter at construction, so it is changed only by clear and addAll on this
     * same list, followed by a notify.
     */
    private List<ImageView> loopImageViewList = new ArrayList<>();
    private List<ShopType> shopRecommendEntityList = new ArrayList<>();

    private RecyclerView commodityTypeRecyclerview;
    private RelativeLayout noticeRl;
    private TextView noticeTitleTv;
    private TextView noticeDetailTv;
    private TextView checkNoticeDetailTv;
    private RecyclerView shopRecommendRecyclerview;
    private ShopRecommendAdapter shopRecommendAdapter;
    private TextView distanceSortTv;
    private TextView sellSortTv;
    private TextView commentSortTv;
    private TextView bgDesTv;

    private View homePageHeaderView;
    private LoopViewAdapter loopViewAdapter;
    private HomePageShopAdapter homePageShopAdapter;

    /**
     * page is 1-based and goes up one per load-more. totalCount comes from the last refresh or
     * sort response. With totalCount 75 and pageSize 30, pages 1, 2 and 3 bring the list to 30, 60
     * and 75 entries; at 75, load-more only shows a toast.
     */
    private int page = 1;
    private int pageSize = 30;
    private int totalCount;

    /**
     * isRefresh is true for the first load, pull-to-refresh and a location change; the carousel,
     * type grid and recommendation callbacks do nothing unless it is set. needLayout lets the app
     * bar listener move the toolbar only between onResume and onPause.
     */
    private boolean isRefresh = true;
    private boolean needLayout = true;

    /**
     * Sent as is to the presenter. It starts at 2, SORT_BY_COMMENT, which is why initView
     * highlights the comment button.
     */
    private int sortType = 2;
    private static int SORT_BY_DISTANCE = 0;
    private static int SORT_BY_SELL = 1;
    private static int SORT_BY_COMMENT = 2;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Set only by a sort-button tap. It makes updateShopList replace the list, reset totalCount
     * and scroll back to the first shop.
     */
    private boolean isChangeSort = false;

    /**
     * Read from shared preferences when the view is built, then replaced by a fresh fix that moved
     * more than 500, or by an EventBus location. updateShopList reads it to compute delivery
     * times.
     */
    private LocationDetailEntity currentLocation;

    private LocationUtil locationUtil;
    /**
     * Holds the subscription of the most recent carousel build. Image callbacks from an older
     * build compare their own subscription against it and stop.
     */
    private Subscription loopImageSubscription;
    private TopSmoothScroller topSmoothScroller;
    /**
     * Set by getAdDetailSuccess and read by the ad image and ad video tap handlers.
     */
    private LoopImageEntity adLoopImageEntity;
    /**
     * Non-null only between startImageLoopThread and stopScheduleThread.
     */
    private ScheduledExecutorService threadPool;
    /**
     * Set by getNoticeSuccess, which is also where the notice row is made visible; the row's tap
     * handler reads title and content from it.
     */
    private NoticeEntity currentNoticeEntity;
    /**
     * Written on the main thread by lifecycle methods, the EventBus handler and
     * startImageLoopThread, and read on the executor thread by autoLoopTask, which skips a tick
     * while it is false.
     */
    private boolean isStart = false;

    @Override
    public void initPresenter() {
        // The presenter is built here and returned through getPresenter, so every initData, initAd
        // and initNotice call goes through this one instance.
        homePagePresent = new HomePagePresent(getContext());
    }

    @Override
    public BasePresenter getPresenter() {
        return homePagePresent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // The unbinder is kept in the inherited field so the ButterKnife bindings can be released
        // later; the @BindView fields and @OnClick methods are usable only after this call.
        unbinder = ButterKnife.bind(this, view);

        // Registration lets isStartLoopImage and onGetLocationDetail receive events; onDestroyView
        // unregisters, so each created view registers once.
        EventBus.getDefault().register(this);

        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-advance ticks and toolbar margin changes are allowed only while the fragment is
        // resumed; onPause turns both off again.
        isStart = true;
        needLayout = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isStart = false;
        needLayout = false;
    }

    /**
     * The header views come from a layout inflated by hand, so they are looked up with
     * findViewById rather than bound by ButterKnife. This method then wires the adapters,
     * listeners and app bar behaviour, and starts the location lookup plus the ad and notice
     * requests.
     */
    private void initView() {
        homePageShopAdapter = new HomePageShopAdapter(R.layout.adapter_home_page_shop, shopEntityList, getContext());

        // Inflated with no parent because the shop adapter adds it as a header view below.
        homePageHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_page, null);

        commodityTypeRecyclerview = homePageHeaderView.findViewById(R.id.commodity_type_recyclerview);

        noticeRl = homePageHeaderView.findViewById(R.id.notice_rl);
        checkNoticeDetailTv = homePageHeaderView.findViewById(R.id.check_notice_detail_tv);
        noticeRl.setOnClickListener(this);

        noticeTitleTv = homePageHeaderView.findViewById(R.id.notice_title_tv);
        noticeDetailTv = homePageHeaderView.findViewById(R.id.notice_detail_tv);

        shopRecommendRecyclerview = homePageHeaderView.findViewById(R.id.shop_recommend_recyclerview);

        distanceSortTv = homePageHeaderView.findViewById(R.id.distance_sort_tv);
        distanceSortTv.setOnClickListener(this);

        sellSortTv = homePageHeaderView.findViewById(R.id.sell_sort_tv);
        sellSortTv.setOnClickListener(this);

        commentSortTv = homePageHeaderView.findViewById(R.id.comment_sort_tv);
        commentSortTv.setOnClickListener(this);

        bgDesTv = homePageHeaderView.findViewById(R.id.bg_des_tv);

        // The fragment is passed as the click listener, so carousel page taps reach the final else
        // branch of onClick.
        loopViewAdapter = new LoopViewAdapter(loopImageViewList, getContext(), this);
        imageViewPage.setOnPageChangeListener(this);
        imageViewPage.setAdapter(loopViewAdapter);

        shopTypeAdapter = new ShopTypeAdapter(R.layout.adapter_shop_type, shopTypeList, getContext());
        shopTypeAdapter.setOnItemClickListener(this);
        shopTypeAdapter.bindToRecyclerView(commodityTypeRecyclerview);

        commodityTypeRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        commodityTypeRecyclerview.setAdapter(shopTypeAdapter);
        commodityTypeRecyclerview.setNestedScrollingEnabled(false);

        // All three buttons are reset first and then the comment button is highlighted, matching
        // the initial sortType of 2.
        initSortButton();
        commentSortTv.setTextColor(Color.parseColor("#ffffff"));
        commentSortTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_sort_red);

        shopRecommendAdapter = new ShopRecommendAdapter(getContext(), R.layout.adapter_shop_recommend, shopRecommendEntityList);
        shopRecommendAdapter.setOnItemClickListener(this);
        shopRecommendAdapter.bindToRecyclerView(shopRecommendRecyclerview);
        shopRecommendRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shopRecommendRecyclerview.setAdapter(shopRecommendAdapter);
        shopRecommendRecyclerview.setNestedScrollingEnabled(false);

        // The header is added before binding, so it takes the first adapter position and shops
        // follow it.
        homePageShopAdapter.addHeaderView(homePageHeaderView);
        homePageShopAdapter.setOnItemClickListener(this);
        homePageShopAdapter.bindToRecyclerView(shopRecyclerView);

        linearLayoutManager = new LinearLayoutManager(getContext());
        shopRecyclerView.setLayoutManager(linearLayoutManager);
        shopRecyclerView.setAdapter(homePageShopAdapter);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        topSmoothScroller = new TopSmoothScroller(getContext());

        // The cast requires the toolbar's parent to be a FrameLayout; the same params object is
        // changed and set again on each offset change.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is zero or negative: 0 when fully expanded and more negative as the bar
                // collapses. The bar reports its offset on every layout pass, so the margin is
                // set only when it changes; setting it again would ask for a layout pass forever.
                if (needLayout && i >= -DimensionUtil.dp2px(getContext(), 34)
                        && layoutParams.topMargin != i + DimensionUtil.dp2px(getContext(), 34)) {
                    // Worked example, if 34dp is 102px: offset 0 gives a top margin of 102, offset
                    // -50 gives 52, offset -102 gives 0. Below -102 the condition fails and the
                    // last margin stays.
                    layoutParams.setMargins(0, i + DimensionUtil.dp2px(getContext(), 34), 0, 0);
                    toolbar.setLayoutParams(layoutParams);
                }
            }
        });

        // The dialog is dismissed by updateShopList, by the data error callback, or by the branch
        // below where no location exists at all.
        ProgressDialogUtil.getInstance().showDialog(getContext());

        // isRefresh is set so the first response also fills the carousel, type grid and
        // recommendations.
        isRefresh = true;
        isChangeSort = false;

        currentLocation = SharedPreferenceUtil.getLocationDetailEntity(getContext());
        // Only this callback calls initData during setup, so currentLocation is always set before
        // the first shop list arrives. A fresh fix replaces the cached one only when it lies more
        // than 500 away, or when nothing was cached; otherwise the cached address is shown. When
        // the lookup fails with nothing cached, no data is requested and an error toast is shown.
        locationUtil = new LocationUtil() {
            @Override
            public void onLocationSuccess(boolean isSuccess, LocationDetailEntity locationDetailEntity) {
                if (isSuccess) {
                    if (currentLocation != null) {
                        float distance = GaoDeUtil.calculateLineDistance(currentLocation.getLat(), currentLocation.getLng(), locationDetailEntity.getLat(), locationDetailEntity.getLng());
                        if (distance > 500) {
                            currentLocation = locationDetailEntity;
                            SharedPreferenceUtil.setLocationDetailEntity(getContext(), currentLocation);
                            locationDesTv.setText(currentLocation.getAddress());

                            initData();
                        } else {
                            locationDesTv.setText(currentLocation.getAddress());

                            initData();
                        }
                    } else {
                        currentLocation = locationDetailEntity;
                        SharedPreferenceUtil.setLocationDetailEntity(getContext(), currentLocation);
                        locationDesTv.setText(currentLocation.getAddress());

                        initData();
                    }
                } else {
                    if (currentLocation != null) {
                        locationDesTv.setText(currentLocation.getAddress());

                        initData();
                    } else {
                        ProgressDialogUtil.dismissDialog();
                        ToastUtil.showError(getContext(), "获取地址信息失败，请重新定位");
                    }
                }
            }
        };
        // The ad and notice requests below do not wait for this lookup to finish.
        locationUtil.getLocationDetail(getContext());

        initAd();
        initNotice();
    }

    private void initNotice() {
        homePagePresent.getNotice();
    }

    private void initAd() {
        homePagePresent.getAdDetail();
    }

    /**
     * Uses whatever page and sortType hold at call time, so every caller sets page and the two
     * flags first.
     */
    private void initData() {
        homePagePresent.getHomePageAllDataDetail(page, pageSize, sortType);
    }

    /**
     * Paints all three sort buttons as unselected; each caller then paints its own button red with
     * white text.
     */
    private void initSortButton() {
        distanceSortTv.setTextColor(Color.parseColor("#323232"));
        distanceSortTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_sort_white);

        sellSortTv.setTextColor(Color.parseColor("#323232"));
        sellSortTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_sort_white);

        commentSortTv.setTextColor(Color.parseColor("#323232"));
        commentSortTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_sort_white);
    }

    /**
     * Handles the notice row, the three sort buttons and, in the final branch, any carousel page,
     * since LoopViewAdapter was given this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.notice_rl) {
            ARouter.getInstance().build("/customer/notice")
                    .withString(NoticeActivity.NOTICE_TITLE, currentNoticeEntity.getTitle())
                    .withString(NoticeActivity.NOTICE_DETAIL, currentNoticeEntity.getContent())
                    .navigation();
        } else if (v.getId() == R.id.distance_sort_tv) {
            // Tapping the active sort does nothing. Otherwise page returns to 1, isRefresh is
            // cleared so the header lists are kept, and isChangeSort makes the response replace
            // the shop list and scroll to its top.
            if (sortType != SORT_BY_DISTANCE) {
                sortType = SORT_BY_DISTANCE;

                initSortButton();
                distanceSortTv.setTextColor(Color.parseColor("#ffffff"));
                distanceSortTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_sort_red);

                ProgressDialogUtil.getInstance().showDialog(getContext());

                isRefresh = false;
                isChangeSort = true;
                page = 1;
                initData();
            }
        } else if (v.getId() == R.id.sell_sort_tv) {
            if (sortType != SORT_BY_SELL) {
                sortType = SORT_BY_SELL;

                initSortButton();
                sellSortTv.setTextColor(Color.parseColor("#ffffff"));
                sellSortTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_sort_red);

                ProgressDialogUtil.getInstance().showDialog(getContext());

                isRefresh = false;
                isChangeSort = true;
                page = 1;
                initData();
            }
        } else if (v.getId() == R.id.comment_sort_tv) {
            if (sortType != SORT_BY_COMMENT) {
                sortType = SORT_BY_COMMENT;

                initSortButton();
                commentSortTv.setTextColor(Color.parseColor("#ffffff"));
                commentSortTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_sort_red);

                ProgressDialogUtil.getInstance().showDialog(getContext());

                isRefresh = false;
                isChangeSort = true;
                page = 1;
                initData();
            }

        } else {
            // Maps the pager index onto an entity by modulo. With 3 entities, index 4 gives 4 % 3
            // = 1, the second entity.
            LoopImageEntity loopImageEntity = loopImageEntityList.get(imageViewPage.getCurrentItem() % loopImageEntityList.size());
            // Type 1 opens a shop-type screen using param parsed as an integer id, so a
            // non-numeric param throws NumberFormatException. Type 2 looks up the shop whose id is
            // param and opens its detail. Type 3 opens a web view with param as the url. Any other
            // type does nothing.
            switch (loopImageEntity.getImageType()) {
                case 1:
                    ShopType shopType = new ShopType();
                    shopType.setName(loopImageEntity.getShopTypeName());
                    shopType.setShopTypeId(Integer.parseInt(loopImageEntity.getParam()));
                    ARouter.getInstance().build("/customer/shop_type")
                            .withObject("shopType", shopType)
                            .navigation();
                    break;
                case 2:
                    // Reads the persisted location rather than currentLocation; when none is
                    // stored, an error toast is shown and no request is made.
                    LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(getContext());
                    if (locationDetailEntity == null) {
                        ToastUtil.showError(getContext(), "获取地址信息失败，请重新定位");
                        break;
                    }
                    RequestShopListByIds requestShopListByIds = new RequestShopListByIds();
                    requestShopListByIds.setLng(String.valueOf(locationDetailEntity.getLng()));
                    requestShopListByIds.setLat(String.valueOf(locationDetailEntity.getLat()));
                    List<String> shopIdList = new ArrayList<>();
                    shopIdList.add(loopImageEntity.getParam());
                    requestShopListByIds.setShopIdList(shopIdList);
                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread. Only the first returned shop is opened, and a failed or empty result
                    // navigates nowhere.
                    RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class)
                            .getShopListByIds(requestShopListByIds)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseWebObserver<BaseResult<List<ShopEntity>>>(getContext()) {
                                @Override
                                public void onNext(BaseResult<List<ShopEntity>> listBaseResult) {
                                    super.onNext(listBaseResult);

                                    if (listBaseResult.isSuccess() && listBaseResult.getData() != null && listBaseResult.getData().size() > 0) {
                                        ShopEntity shopEntity = listBaseResult.getData().get(0);
                                        ARouter.getInstance().build("/customer/shop_detail")
                                                .withObject("shopDetail", shopEntity)
                                                .navigation();
                                    }
                                }
                            });
                    break;
                case 3:
                    ARouter.getInstance().build("/ui/base_webview")
                            .withString("url", loopImageEntity.getParam())
                            .navigation();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R2.id.search_ll)
    public void onSearchClick(View view) {
        ARouter.getInstance().build("/customer/search")
                .withInt("search_shop_type", -1000)
                .navigation();
        // Cancels the activity transition animation for the search screen just launched; the fixed
        // -1000 is passed as the search_shop_type extra.
        getActivity().overridePendingTransition(0, 0);
    }

    @OnClick(R2.id.update_location_ll)
    public void onUpdateLocationShopDetailClick(View view) {
        // Passes currentLocation as it stands, which is null if no location was ever found or
        // cached.
        ARouter.getInstance().build("/customer/home_location")
                .withObject("currentLocationEntity", currentLocation)
                .navigation();
    }

    @OnClick(R2.id.cart_ll)
    public void onCartClick(View view) {
        ARouter.getInstance().build("/customer/all_shop_cart").navigation();
    }

    @OnClick(R2.id.choujiang_iv)
    public void onChouJiangClick(View view) {
        ARouter.getInstance().build("/customer/chou_jiang").navigation();
    }

    @OnClick(R2.id.adIv)
    public void onAdIvClick(View view) {
        // Routes by image type just like a carousel tap. The overlay is hidden only after a
        // navigation starts; for type 2 that is only after the shop lookup succeeds, so a missing
        // location or an empty result leaves the overlay up. No case handles other types.
        switch (adLoopImageEntity.getImageType()) {
            case 1:
                ShopType shopType = new ShopType();
                shopType.setName(adLoopImageEntity.getShopTypeName());
                shopType.setShopTypeId(Integer.parseInt(adLoopImageEntity.getParam()));
                ARouter.getInstance().build("/customer/shop_type")
                        .withObject("shopType", shopType)
                        .navigation();
                adDialog.setVisibility(View.GONE);
                closeAdDialogIv.setVisibility(View.GONE);
                break;
            case 2:
                LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(getContext());
                if (locationDetailEntity == null) {
                    ToastUtil.showError(getContext(), "获取地址信息失败，请重新定位");
                    break;
                }
                RequestShopListByIds requestShopListByIds = new RequestShopListByIds();
                requestShopListByIds.setLng(String.valueOf(locationDetailEntity.getLng()));
                requestShopListByIds.setLat(String.valueOf(locationDetailEntity.getLat()));
                List<String> shopIdList = new ArrayList<>();
                shopIdList.add(adLoopImageEntity.getParam());
                requestShopListByIds.setShopIdList(shopIdList);
                RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class)
                        .getShopListByIds(requestShopListByIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseWebObserver<BaseResult<List<ShopEntity>>>(getContext()) {
                            @Override
                            public void onNext(BaseResult<List<ShopEntity>> listBaseResult) {
                                super.onNext(listBaseResult);

                                if (listBaseResult.isSuccess() && listBaseResult.getData() != null && listBaseResult.getData().size() > 0) {
                                    ShopEntity shopEntity = listBaseResult.getData().get(0);
                                    ARouter.getInstance().build("/customer/shop_detail")
                                            .withObject("shopDetail", shopEntity)
                                            .navigation();
                                    adDialog.setVisibility(View.GONE);
                                    closeAdDialogIv.setVisibility(View.GONE);
                                }
                            }
                        });
                break;
            case 3:
                ARouter.getInstance().build("/ui/base_webview")
                        .withString("url", adLoopImageEntity.getParam())
                        .navigation();
                adDialog.setVisibility(View.GONE);
                closeAdDialogIv.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R2.id.adVideoView)
    public void onAdVideoClick(View view) {
        // Same routing as the ad image tap, but it also stops playback if the video is playing and
        // drops the adVideoView reference before hiding the overlay.
        switch (adLoopImageEntity.getImageType()) {
            case 1:
                ShopType shopType = new ShopType();
                shopType.setName(adLoopImageEntity.getShopTypeName());
                shopType.setShopTypeId(Integer.parseInt(adLoopImageEntity.getParam()));
                ARouter.getInstance().build("/customer/shop_type")
                        .withObject("shopType", shopType)
                        .navigation();
                if (adVideoView.isPlaying()) {
                    adVideoView.pause();
                    adVideoView.stopPlayback();
                }
                adVideoView = null;
                adDialog.setVisibility(View.GONE);
                closeAdDialogIv.setVisibility(View.GONE);
                break;
            case 2:
                LocationDetailEntity locationDetailEntity = SharedPreferenceUtil.getLocationDetailEntity(getContext());
                if (locationDetailEntity == null) {
                    ToastUtil.showError(getContext(), "获取地址信息失败，请重新定位");
                    break;
                }
                RequestShopListByIds requestShopListByIds = new RequestShopListByIds();
                requestShopListByIds.setLng(String.valueOf(locationDetailEntity.getLng()));
                requestShopListByIds.setLat(String.valueOf(locationDetailEntity.getLat()));
                List<String> shopIdList = new ArrayList<>();
                shopIdList.add(adLoopImageEntity.getParam());
                requestShopListByIds.setShopIdList(shopIdList);
                RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class)
                        .getShopListByIds(requestShopListByIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseWebObserver<BaseResult<List<ShopEntity>>>(getContext()) {
                            @Override
                            public void onNext(BaseResult<List<ShopEntity>> listBaseResult) {
                                super.onNext(listBaseResult);

                                if (listBaseResult.isSuccess() && listBaseResult.getData() != null && listBaseResult.getData().size() > 0) {
                                    ShopEntity shopEntity = listBaseResult.getData().get(0);
                                    ARouter.getInstance().build("/customer/shop_detail")
                                            .withObject("shopDetail", shopEntity)
                                            .navigation();
                                    // This callback runs after the request returns, by which time
                                    // another handler may have cleared adVideoView, hence the null
                                    // check here.
                                    if (adVideoView != null && adVideoView.isPlaying()) {
                                        adVideoView.pause();
                                        adVideoView.stopPlayback();
                                    }
                                    adVideoView = null;
                                    adDialog.setVisibility(View.GONE);
                                    closeAdDialogIv.setVisibility(View.GONE);
                                }
                            }
                        });
                break;
            case 3:
                ARouter.getInstance().build("/ui/base_webview")
                        .withString("url", adLoopImageEntity.getParam())
                        .navigation();
                if (adVideoView.isPlaying()) {
                    adVideoView.pause();
                    adVideoView.stopPlayback();
                }
                adVideoView = null;
                adDialog.setVisibility(View.GONE);
                closeAdDialogIv.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R2.id.close_ad_dialog_iv)
    public void onCloseAdDialogClick(View view) {
        // Stops playback if it is running, then clears the reference. The onPrepared listener
        // checks that field for null, so a video still preparing will not start once the overlay
        // is closed.
        if (adVideoView.isPlaying()) {
            adVideoView.pause();
            adVideoView.stopPlayback();
        }
        adVideoView = null;
        adDialog.setVisibility(View.GONE);
        closeAdDialogIv.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The dots are rebuilt together with the pages, so position is within the dot count even while
     * a refreshed entity list is still loading. The size check skips the update before any
     * carousel has been built.
     */
    @Override
    public void onPageSelected(int position) {
        if (loopImageEntityList.size() > 0) {
            for (int i = 0;i < pointListLl.getChildCount();i++) {
                pointListLl.getChildAt(i).setSelected(false);
            }

            pointListLl.getChildAt(position).setSelected(true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // One listener serves all three adapters, told apart by type; position indexes directly
        // into the list backing that adapter. The final branch is the shop-type grid.
        if (adapter instanceof HomePageShopAdapter) {
            ARouter.getInstance().build("/customer/shop_detail")
                    .withObject("shopDetail", shopEntityList.get(position))
                    .navigation();
        } else {
            if (adapter instanceof ShopRecommendAdapter) {
                ARouter.getInstance().build("/customer/shop_type")
                        .withObject("shopType", shopRecommendEntityList.get(position))
                        .navigation();
            } else {
                ARouter.getInstance().build("/customer/shop_type")
                        .withObject("shopType", shopTypeList.get(position))
                        .navigation();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts from page 1 with isRefresh set, so the shop list and every header list are
        // replaced; the notice is fetched again but the ad is not.
        isRefresh = true;
        isChangeSort = false;
        page = 1;
        initData();

        initNotice();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request; if it fails, getHomePageAllDataDetailError lowers it
        // again so the same page is retried next time.
        if (shopEntityList.size() < totalCount) {
            page++;
            isRefresh = false;
            isChangeSort = false;
            initData();
        } else {
            ToastUtil.showError(getContext(), "没有更多数据");
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void updateLoopImageList(List<LoopImageEntity> loopImageEntityList) {
        // Auto-advance is stopped first so it cannot move the pager while the pages are rebuilt. A
        // null or empty list keeps the current pages, and auto-advance stays off until a later
        // non-empty list finishes loading.
        if (isRefresh) {
            stopScheduleThread();
            if (loopImageEntityList != null && loopImageEntityList.size() > 0) {
                this.loopImageEntityList.clear();
                this.loopImageEntityList.addAll(loopImageEntityList);

                // The pages are built aside and handed to the pager together, once all are
                // loaded: the pager's adapter may not change its count without a notify.
                final List<ImageView> newImageViewList = new ArrayList<>();

                // Each picture is cropped to 1300 by 650 with 16dp rounded corners and is not
                // written to the disk cache.
                final GlideRoundTransform glideRoundTransform = new GlideRoundTransform(getContext(), DimensionUtil.dp2px(getContext(), 16));
                final RequestOptions options = new RequestOptions()
                        .override(1300, 650)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(glideRoundTransform);

                // Images are fetched one at a time. onSubscribe requests only the first entity,
                // and each later one is requested only after the previous image is ready. This
                // keeps newImageViewList in the same order as loopImageEntityList, so a page
                // index maps to the matching entity.
                Flowable.fromIterable(this.loopImageEntityList)
                        .subscribe(new Subscriber<LoopImageEntity>() {
                            private Subscription subscription;

                            @Override
                            public void onSubscribe(Subscription s) {
                                // Each build keeps its own subscription so its image callbacks can
                                // detect that a newer build has replaced it.
                                subscription = s;
                                loopImageSubscription = s;
                                loopImageSubscription.request(1);
                            }

                            @Override
                            public void onNext(final LoopImageEntity loopImageEntity) {
                                // The ImageView is created before its image loads and is added to
                                // newImageViewList only when the image is ready.
                                final ImageView imageView = new ImageView(getContext());
                                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                                // The first load only fetches the drawable; the second applies the
                                // crop, rounding and cache options and puts the result into the
                                // page's view.
                                Glide.with(getContext())
                                        .load(loopImageEntity.getImageSrc())
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull final Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                                // A later refresh has started its own pictures.
                                                if (subscription != loopImageSubscription) {
                                                    return;
                                                }
                                                Glide.with(getContext())
                                                        .load(drawable)
                                                        .apply(options)
                                                        .into(imageView);

                                                // The view is added before the next entity is
                                                // requested. Requesting after the last entity simply
                                                // completes the Flowable.
                                                newImageViewList.add(imageView);
                                                loopImageSubscription.request(1);

                                                // Pages are swapped in only when every entity has a
                                                // view. With 3 entities, the third ready image
                                                // triggers the swap, the dots and the auto-advance
                                                // start.
                                                if (newImageViewList.size() == HomePageFragment.this.loopImageEntityList.size()) {
                                                    loopImageViewList.clear();
                                                    loopImageViewList.addAll(newImageViewList);
                                                    loopViewAdapter.notifyDataSetChanged();

                                                    pointListLl.removeAllViews();
                                                    // Dots are 20 by 20 pixels with 8 pixels of margin
                                                    // on each side, one per entity, so the dot count
                                                    // always matches the page count.
                                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                                                    layoutParams.leftMargin = 8;
                                                    layoutParams.rightMargin = 8;
                                                    for (int i = 0;i < HomePageFragment.this.loopImageEntityList.size();i++) {
                                                        View pointView = new View(getContext());
                                                        pointView.setBackgroundResource(R.drawable.select_grey_white_point);
                                                        pointView.setLayoutParams(layoutParams);
                                                        pointView.setSelected(false);
                                                        pointListLl.addView(pointView);
                                                    }
                                                    // The first dot and page 0 are selected together,
                                                    // because setCurrentItem may not fire onPageSelected
                                                    // when the pager is already at 0.
                                                    pointListLl.getChildAt(0).setSelected(true);
                                                    imageViewPage.setCurrentItem(0);

                                                    // Auto-advance starts only after the pages and dots
                                                    // have been swapped in, so the runnable sees the
                                                    // full page count.
                                                    startImageLoopThread();
                                                }
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                // A failed picture keeps its slot, so pages and entities stay in step.
                                                onResourceReady(errorDrawable != null ? errorDrawable : new ColorDrawable(Color.TRANSPARENT), null);
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable t) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    @Override
    public void updateShopTypeList(List<ShopType> shopTypeList) {
        // Replaces the type grid only on a refresh; a null or empty list keeps the current grid.
        if (isRefresh) {
            if (shopTypeList != null && shopTypeList.size() > 0) {
                this.shopTypeList.clear();
                this.shopTypeList.addAll(shopTypeList);

                shopTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateShopRecommendLsit(List<ShopType> recommendShopList) {
        // On a refresh, an empty or null list hides the recommendation grid without clearing its
        // data; a later non-empty list shows it again.
        if (isRefresh) {
            if (recommendShopList != null && recommendShopList.size() > 0) {
                shopRecommendRecyclerview.setVisibility(View.VISIBLE);

                shopRecommendEntityList.clear();
                shopRecommendEntityList.addAll(recommendShopList);

                shopRecommendAdapter.notifyDataSetChanged();
            } else {
                shopRecommendRecyclerview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateShopList(HomePageAllDataDetail.shopPageResult shopPageResult) {
        // The dialog and both refresh indicators are closed whichever request produced this
        // response.
        ProgressDialogUtil.dismissDialog();

        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        // On a refresh or sort change the list is cleared and totalCount taken from the response;
        // on a load-more the page is appended and totalCount is left alone.
        if (isRefresh || isChangeSort) {
            totalCount = shopPageResult.getTotalCount();

            shopEntityList.clear();
        }

        if (shopPageResult.getPageList() != null && shopPageResult.getPageList().size() > 0) {
            for (ShopEntity shopEntity : shopPageResult.getPageList()) {
                // Shop coordinates arrive as strings and are parsed, so non-numeric values throw
                // NumberFormatException. The total is prepare time plus the computed delivery time
                // to currentLocation; for example, 15 plus 10 gives 25, in whatever unit both
                // values use.
                int deliveryTime = GaoDeUtil.calculateLineDeliveryTime(Double.parseDouble(shopEntity.getLat()), Double.parseDouble(shopEntity.getLng()), currentLocation.getLat(), currentLocation.getLng());
                shopEntity.setDeliveryAllTime(shopEntity.getPrepareTime() + deliveryTime);
            }

            shopEntityList.addAll(shopPageResult.getPageList());
            homePageShopAdapter.notifyDataSetChanged();

            // Layout position 1 is the first shop, just below the header at position 0, so a sort
            // change scrolls the new order into view.
            if (isChangeSort) {
                topSmoothScroller.setTargetPosition(1);

                linearLayoutManager.startSmoothScroll(topSmoothScroller);
            }
        } else {
            // The adapter is still notified so a cleared list shows as empty on a refresh or sort
            // change that returned no shops.
            homePageShopAdapter.notifyDataSetChanged();

        }

        // The empty-state text is shown whenever the known total is 0, and hidden otherwise.
        if (totalCount == 0) {
            bgDesTv.setVisibility(View.VISIBLE);
        } else {
            bgDesTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHomePageAllDataDetailError(String errorMessage) {
        // Dismisses the dialog and both refresh indicators the same way the success path does.
        ProgressDialogUtil.dismissDialog();

        // A failed load-more leaves its page unloaded, so the next attempt asks for it again.
        if (!isRefresh && !isChangeSort) {
            page--;
        }

        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        ToastUtil.showError(getContext(), errorMessage);

        // Uses the totalCount from the last successful refresh, so an error after a good load
        // keeps the empty-state text hidden.
        if (totalCount == 0) {
            bgDesTv.setVisibility(View.VISIBLE);
        } else {
            bgDesTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAdDetailSuccess(final LoopImageEntity adLoopImageEntity) {
        // Stored for the ad tap handlers before any view work, so a tap always finds the entity of
        // the ad being shown.
        HomePageFragment.this.adLoopImageEntity = adLoopImageEntity;

        adDialog.setVisibility(View.VISIBLE);
        closeAdDialogIv.setVisibility(View.VISIBLE);
        // The format must be non-null; it is compared case-insensitively. "image" loads with 7dp
        // rounded corners, "video" plays once prepared, and any other format shows the overlay
        // with neither view made visible.
        if (HomePageFragment.this.adLoopImageEntity.getFormat().equalsIgnoreCase("image")) {
            adIv.setVisibility(View.VISIBLE);

            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(getContext(), DimensionUtil.dp2px(getContext(), 7));
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(glideRoundTransform);
            Glide.with(getContext())
                    .load(HomePageFragment.this.adLoopImageEntity.getImageSrc())
                    .apply(options)
                    .into(adIv);
        } else if (HomePageFragment.this.adLoopImageEntity.getFormat().equalsIgnoreCase("video")) {
            videoRl.setVisibility(View.VISIBLE);
            adVideoView.setVideoPath(HomePageFragment.this.adLoopImageEntity.getImageSrc());
            adVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The close and tap handlers clear adVideoView, so a video that finishes
                    // preparing after the overlay was dismissed does not start.
                    if (adVideoView != null) {
                        adVideoView.start();
                    }
                }
            });
        }
    }

    @Override
    public void getNoticeSuccess(NoticeEntity noticeEntity) {
        // Kept so the notice row's tap can pass the same title and content on to the notice
        // screen.
        currentNoticeEntity = noticeEntity;

        noticeRl.setVisibility(View.VISIBLE);
        noticeTitleTv.setText(noticeEntity.getTitle());
        noticeDetailTv.setText(noticeEntity.getContent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isStartLoopImage(LoopImageIsStart loopImageIsStart) {
        // Pauses or resumes auto-advance through the flag alone; the executor keeps ticking and
        // simply skips while isStart is false.
        isStart = loopImageIsStart.isStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLocationDetail(LocationDetailEntity locationDetailEntity) {
        // A location chosen elsewhere triggers a full refresh from page 1 and a new notice
        // request. Unlike the lookup callback, this handler does not save the location to shared
        // preferences.
        locationDesTv.setText(locationDetailEntity.getAddress());
        currentLocation = locationDetailEntity;
        ProgressDialogUtil.getInstance().showDialog(getContext());
        isRefresh = true;
        isChangeSort = false;
        page = 1;
        initData();

        initNotice();
    }

    /**
     * Runs on the executor thread, which must not touch views, so it posts the page change to the
     * UI thread, and only while isStart is true.
     */
    private TimerTask autoLoopTask = new TimerTask() {
        @Override
        public void run() {
            if (isStart) {
                getActivity().runOnUiThread(runnable);
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first without animation; otherwise it scrolls
            // smoothly to the next page. With 3 pages and page 2 current, 2 + 1 == 3 sends it back
            // to page 0.
            if (imageViewPage.getCurrentItem() + 1 == loopImageViewList.size()) {
                imageViewPage.setCurrentItem(0, false);
            } else {
                imageViewPage.setCurrentItem(imageViewPage.getCurrentItem() + 1);
            }
        }
    };

    private void startImageLoopThread() {
        // The first tick comes 5 seconds after the start and each later one 5 seconds after the
        // previous finishes. isStart is set here so the loop runs even if no resume or event has
        // set it.
        isStart = true;
        threadPool = new ScheduledThreadPoolExecutor(1);
        threadPool.scheduleWithFixedDelay(autoLoopTask, 5, 5, TimeUnit.SECONDS);
    }

    private void stopScheduleThread() {
        if (threadPool != null) {
            // shutdownNow cancels the scheduled task. A shut-down executor cannot be reused, so
            // the field is cleared and startImageLoopThread builds a new one.
            threadPool.shutdownNow();
            threadPool = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration made in onCreateView and stops the carousel executor so
        // no tick can reach the destroyed views.
        EventBus.getDefault().unregister(this);
        stopScheduleThread();
    }

}
