/*
 * Shows the user's collected shops as a paged list with pull-to-refresh and load-more. On creation
 * it reads the saved location, shows a progress dialog and asks the presenter for page 1 of 20
 * rows. The presenter answers through onGetCollectionShopListSuccess or
 * onGetCollectionShopListFailure, and both close the dialog and the refresh and load indicators.
 * The paging state pageNum, isRefresh and totalCount is shared between the listeners and these
 * callbacks. Refresh restarts at page 1 on an empty list, load-more advances the page only while
 * fewer rows are held than the server total, and a failed load-more steps the page back. Each
 * received shop gets a delivery time before it is appended, and an order-created event closes the
 * screen.
 */
package com.bralanix.customermodule.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.OrderCreate;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.HomePageShopAdapter;
import com.bralanix.customermodule.mvp.present.MyCollectionPresenter;
import com.bralanix.customermodule.mvp.view.MyCollectionView;
import com.bralanix.gaodemaplibrary.util.GaoDeUtil;
import com.bralanix.httplibrary.entity.result.CollectionListResult;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 收藏页
 */
@Route(path = "/customer/my_collection")
public class MyCollectionActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemClickListener,
        MyCollectionView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.my_collection_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.new_refresh_view)
    SmartRefreshLayout smartRefreshLayout;

    private HomePageShopAdapter homePageShopAdapter;
    /**
     * Backing list the adapter displays, so every change must be followed by notifyDataSetChanged;
     * it is cleared on refresh and appended to on each successful page.
     */
    private List<ShopEntity> shopEntityList = new ArrayList<>();
    private MyCollectionPresenter myCollectionPresenter;
    /**
     * 1-based page number sent to the presenter; raised by load-more, reset by refresh, and
     * lowered again after a failed load-more.
     */
    private int pageNum = 1;
    /**
     * True while the pending request is for page 1; it decides whether totalCount is taken from
     * the response and whether a failure restores pageNum.
     */
    private boolean isRefresh = true;
    /**
     * Server total, updated only from page-1 responses. Example: with 45 in total, after pages 1
     * and 2 the list holds 40, so 45 > 40 allows page 3; after that 45 > 45 is false and load-more
     * stops.
     */
    private int totalCount;
    private LocationDetailEntity currentLocation;

    @Override
    public void initPresenter() {
        myCollectionPresenter = new MyCollectionPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return myCollectionPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        unbinder = ButterKnife.bind(this);
        // Registered before the first request so onOrderCreate hears events for the whole lifetime
        // of the screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        homePageShopAdapter = new HomePageShopAdapter(R.layout.adapter_home_page_shop, shopEntityList, this);
        homePageShopAdapter.setOnItemClickListener(this);
        homePageShopAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(homePageShopAdapter);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        ProgressDialogUtil.getInstance().showDialog(this);

        // The location is read once here, and every delivery time computed later uses it.
        currentLocation = SharedPreferenceUtil.getLocationDetailEntity(this);
        isRefresh = true;
        getData();
    }

    /**
     * 请求数据
     */
    private void getData() {
        // Page size is fixed at 20; the result comes back through the onGetCollectionShopList
        // callbacks.
        myCollectionPresenter.getMyCollectionShopList(pageNum, 20);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as an index into shopEntityList, the list the adapter
        // displays.
        ARouter.getInstance()
                .build("/customer/shop_detail")
                .withObject("shopDetail", shopEntityList.get(position))
                .navigation();
    }

    @OnClick(R.id.my_collection_back_iv)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        pageNum = 1;
        // Clearing before the request keeps old rows from staying visible and lets the appended
        // page 1 start from an empty list.
        shopEntityList.clear();
        homePageShopAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (totalCount > shopEntityList.size()) {
            isRefresh = false;
            pageNum += 1;
            getData();
        } else {
            // With nothing left to fetch, the load-more indicator is closed at once and no request
            // is sent.
            smartRefreshLayout.finishLoadMore();
            ToastUtil.showError(this, "没有更多数据");
        }
    }

    @Override
    public void onGetCollectionShopListSuccess(CollectionListResult collectionListResult) {
        ProgressDialogUtil.dismissDialog();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        if (isRefresh) {
            totalCount = collectionListResult.getTotalCount();
        }

        for (ShopEntity shopEntity : collectionListResult.getPageList()) {
            // Delivery time is the shop's prepare time plus a line delivery time from the shop's
            // coordinates, which are held as strings and parsed to double, to the saved location.
            int lineDistributionTime = GaoDeUtil.calculateLineDeliveryTime(Double.parseDouble(shopEntity.getLat()), Double.parseDouble(shopEntity.getLng()),
                    currentLocation.getLat(), currentLocation.getLng());
            shopEntity.setDeliveryAllTime(shopEntity.getPrepareTime() + lineDistributionTime);
        }
        // Results are appended, not replaced; refresh relies on onRefresh having emptied the list
        // first.
        shopEntityList.addAll(collectionListResult.getPageList());
        homePageShopAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCollectionShopListFailure(String message) {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // a refresh leaves pageNum at 1.
        if (!isRefresh) {
            pageNum -= 1;
        }
        ProgressDialogUtil.dismissDialog();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        ToastUtil.showError(this, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreate(OrderCreate orderCreate) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
