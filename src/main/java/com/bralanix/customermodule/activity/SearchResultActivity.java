/*
 * Runs a shop search for the words passed under SEARCH_KEY and lists the shops found, each with a
 * delivery time worked out on the device. Searches go through SearchResultPresenter with the range
 * from shared preferences and the shop type from the intent. They come back through the
 * SearchResultView callbacks, which stop the progress dialog and the pull-to-refresh spinner. A
 * new search can be started from the edit box, which also saves it to the search history, and a
 * created order closes the page via EventBus.
 */
package com.bralanix.customermodule.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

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
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfSearchHistoryUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.SearchShopOrCommodityAdapter;
import com.bralanix.customermodule.mvp.present.SearchResultPresenter;
import com.bralanix.customermodule.mvp.view.SearchResultView;
import com.bralanix.gaodemaplibrary.util.GaoDeUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.SearchEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/customer/search_result")
public class SearchResultActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener, SearchResultView, OnRefreshListener {

    @BindView(2131493347)
    RecyclerView searchResultRecyclerview;
    @BindView(2131493348)
    SearchEditText searchEditText;
    @BindView(2131493216)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Intent extra key for the search words, set by the search page.
     */
    public static final String SEARCH_KEY = "search_key";

    private SearchResultPresenter searchResultPresenter;
    private SearchShopOrCommodityAdapter searchShopOrCommodityAdapter;
    /**
     * The adapter is built on this instance, so results are copied into it rather than assigned.
     */
    private List<ShopEntity> shopEntityList = new ArrayList<>();
    /**
     * Read once in intiView; delivery times are measured from this location.
     */
    private LocationDetailEntity currentLocation;
    private String searchKey;
    /**
     * 商铺类型
     */
    private int searchShopType;
    /**
     * Search radius from shared preferences, read once and reused for every search and refresh.
     */
    private int range;
    @BindView(R.string.explain_setting_photo_perm)
    TextView bgTv;

    @Override
    public void initPresenter() {
        searchResultPresenter = new SearchResultPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return searchResultPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        intiView();
        // Shown here for the first search; refreshes rely on the pull spinner instead.
        ProgressDialogUtil.getInstance().showDialog(this);
        initData();
    }

    private void intiView() {
        range = SharedPreferenceUtil.getRange(this);
        searchKey = getIntent().getStringExtra(SEARCH_KEY);
        // Uses the same key and 0 default as the search page, so a missing extra searches with
        // type 0.
        searchShopType=getIntent().getIntExtra(SearchActivity.SEARCH_SHOP_TYPE, 0);
        searchShopOrCommodityAdapter = new SearchShopOrCommodityAdapter(R.layout.adapter_search_shop_or_commodity, shopEntityList, this);
        searchResultRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        searchShopOrCommodityAdapter.bindToRecyclerView(searchResultRecyclerview);
        searchResultRecyclerview.setAdapter(searchShopOrCommodityAdapter);
        searchShopOrCommodityAdapter.setOnItemClickListener(this);
        // Load more is off, so the list only ever comes from whole search requests.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        // Shows the current words so the user can edit them for a new search.
        searchEditText.setText(searchKey);
        searchEditText.setOnSearchClickListener(this);
        currentLocation = SharedPreferenceUtil.getLocationDetailEntity(this);
    }

    private void initData() {
        searchResultPresenter.searchShop(searchKey, range, searchShopType);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes shopEntityList, the list the adapter was built on.
        ARouter.getInstance().build("/customer/shop_detail").withObject("shopDetail", shopEntityList.get(position)).navigation();
    }

    @OnClick({2131493346})
    public void onCancelClick(View view) {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Repeats the current search without the progress dialog; either callback stops the
        // spinner.
        searchResultPresenter.searchShop(searchKey, range, searchShopType);
    }

    @Override
    public void onSearchClick(View view) throws Exception {
        if (searchEditText.getText().toString().replace(" ", "").length() == 0) {
            return;
        }
        // Unlike the search page, repeating the same words, ignoring case, starts nothing: no
        // history save and no request.
        if (searchEditText.getText().toString().equalsIgnoreCase(searchKey)) {
            return;
        }
        searchKey = searchEditText.getText().toString();
        // Saved before the request, whether or not the request succeeds.
        RealmOfSearchHistoryUtil.saveSearchHistory(searchEditText.getText().toString());
        ProgressDialogUtil.getInstance().showDialog(this);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGetSearchShopListSuccess(List<ShopEntity> shopEntityList) {
        ProgressDialogUtil.dismissDialog();
        smartRefreshLayout.finishRefresh();
        this.shopEntityList.clear();
        for (ShopEntity shopEntity : shopEntityList) {
            // Shop coordinates arrive as strings and are parsed here; the result is added to the
            // shop's preparation time, for example 15 plus 20 gives 35.
            int lineDeliveryTime = GaoDeUtil.calculateLineDeliveryTime(Double.parseDouble(shopEntity.getLat()), Double.parseDouble(shopEntity.getLng()), currentLocation.getLat(), currentLocation.getLng());
            shopEntity.setDeliveryAllTime(shopEntity.getPrepareTime() + lineDeliveryTime);
        }
        // The shops are changed in place before being copied into the adapter's list.
        this.shopEntityList.addAll(shopEntityList);
        searchShopOrCommodityAdapter.notifyDataSetChanged();
        initBg();
    }

    private void initBg() {
        // Shows the empty-state text only when the list holds no shops.
        if (shopEntityList.size() > 0) {
            bgTv.setVisibility(View.GONE);
        } else {
            bgTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetSearchShopListFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        // On failure the list keeps its previous content, so the empty-state text appears only if
        // nothing was shown before.
        smartRefreshLayout.finishRefresh();
        ToastUtil.showError(this, message);
        initBg();
    }

    /**
     * 下单成功 finish当前页面
     *
     * @param orderCreate
     */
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
