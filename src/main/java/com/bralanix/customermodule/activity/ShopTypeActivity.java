/*
 * Shows one shop type's shops page by page. onCreate binds the views, injects the route's shopType
 * and starts the first request, and the presenter answers through onGetShopListSuccess or
 * onGetShopListFailure. Pull-to-refresh and load-more share pageNum, isRefresh and totalCount,
 * which the callbacks read to decide whether to replace the total or roll a page back.
 * shopEntityList is the adapter's data, so every change to it is followed by notifyDataSetChanged.
 * A created order, announced on EventBus, closes the screen.
 */
package com.bralanix.customermodule.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopType;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.OrderCreate;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.HomePageShopAdapter;
import com.bralanix.customermodule.mvp.present.ShopTypePresenter;
import com.bralanix.customermodule.mvp.view.ShopTypeView;
import com.bralanix.gaodemaplibrary.util.GaoDeUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.SearchEditText;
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
 * The shops of one shop type near the saved location, paged; a shop opens its detail screen.
 */
@Route(path = "/customer/shop_type")
public class ShopTypeActivity extends BaseSwipeBackActivity implements ShopTypeView,
        OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @Autowired(name = "shopType")
    ShopType shopType;
    @BindView(R.id.shop_type_name_tv)
    TextView shopTypeNameTv;
    @BindView(R.id.shop_type_SE)
    SearchEditText shopSearchEditText;
    @BindView(R.id.new_refresh_view)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.shop_type_recyclerview)
    RecyclerView recyclerView;

    private ShopTypePresenter shopTypePresenter;
    private HomePageShopAdapter homePageShopAdapter;
    /**
     * This is the same list object the adapter displays and onItemClick indexes; change it only
     * together with a notify.
     */
    private List<ShopEntity> shopEntityList = new ArrayList<>();
    private LocationDetailEntity currentLocation;
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Starts true so that the first load, made from initView, also sets totalCount.
     */
    private boolean isRefresh = true;
    /**
     * Total reported by the last refresh-type response; onLoadMore compares it with the rows
     * already held.
     */
    private int totalCount;

    @Override
    public void initPresenter() {
        shopTypePresenter = new ShopTypePresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return shopTypePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_type);
        // Binding and injection must come before initView, which reads the bound views and
        // shopType.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        shopTypeNameTv.setText(shopType.getName());
        homePageShopAdapter = new HomePageShopAdapter(R.layout.adapter_home_page_shop, shopEntityList, this);
        homePageShopAdapter.setOnItemClickListener(this);
        homePageShopAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(homePageShopAdapter);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // Read once here; every later page computes its delivery times from this same location.
        currentLocation = SharedPreferenceUtil.getLocationDetailEntity(this);
        ProgressDialogUtil.getInstance().showDialog(this);
        getData();
    }

    /**
     * The presenter's parameters are named after other things; its arguments reach the service
     * by position as page, pageSize, range and shopType.
     */
    private void getData() {
        shopTypePresenter.getShopListByType(pageNum, pageSize, SharedPreferenceUtil.getRange(this), shopType.getShopTypeId());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes shopEntityList directly because it is the adapter's data; the shop goes
        // to the detail route under the key shopDetail.
        ARouter.getInstance()
                .build("/customer/shop_detail")
                .withObject("shopDetail", shopEntityList.get(position))
                .navigation();
    }

    @OnClick(R.id.shop_type_back_iv)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.shop_type_cart_iv)
    public void onCartClick(View view) {
        ARouter.getInstance().build("/customer/all_shop_cart").navigation();
    }

    @OnClick(R.id.search_click_fl)
    public void onSearchClick(View view) {
        ARouter.getInstance().build("/customer/search")
                .withInt(SearchActivity.SEARCH_SHOP_TYPE, shopType.getShopTypeId())
                .navigation();
        // Zero for both animations makes the search screen appear without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        pageNum = 1;
        // Clearing before the request empties the list on screen at once, and the new first page
        // is then appended to an empty list.
        shopEntityList.clear();
        homePageShopAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, with totalCount 45, after two pages 40 < 45, so page 3 is requested. With
        // 45 rows held, the else branch ends loading and shows a no-more-data error toast.
        if (totalCount > shopEntityList.size()) {
            isRefresh = false;
            pageNum += 1;
            getData();
        } else {
            smartRefreshLayout.finishLoadMore();
            ToastUtil.showError(this, "没有更多数据");
        }
    }

    @Override
    public void onGetShopListSuccess(HomePageAllDataDetail.shopPageResult reSult) {
        ProgressDialogUtil.dismissDialog();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Only a refresh-type response updates the total, so load-more pages cannot change when
        // loading stops.
        if (isRefresh) {
            totalCount = reSult.getTotalCount();
        }
        for (ShopEntity shopEntity : reSult.getPageList()) {
            // Latitude and longitude arrive as strings; parseDouble throws on text that is not a
            // number.
            int lineDeliveryTime = GaoDeUtil.calculateLineDeliveryTime(Double.parseDouble(shopEntity.getLat()), Double.parseDouble(shopEntity.getLng()),
                    currentLocation.getLat(), currentLocation.getLng());
            // Delivery time is preparation time plus the computed line time; for example, 15 + 20
            // gives 35.
            shopEntity.setDeliveryAllTime(shopEntity.getPrepareTime() + lineDeliveryTime);
        }
        shopEntityList.addAll(reSult.getPageList());
        homePageShopAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetShopListFailure(String msg) {
        // Undoing the increment makes the next load-more ask for the same page again; for example,
        // a failed page 3 leaves pageNum at 2.
        if (!isRefresh) {
            pageNum -= 1;
        }
        ProgressDialogUtil.dismissDialog();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        ToastUtil.showError(this, msg);
    }

    /**
     * Delivered on the main thread whatever thread posts the event, so finish runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreate(OrderCreate orderCreate) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, so the bus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
