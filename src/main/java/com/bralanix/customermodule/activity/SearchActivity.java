/*
 * Shows the search start page: the saved search history as tappable tags, and a two-column grid of
 * often-bought shops loaded through SearchPresenter. A tag tap or a non-blank search from the edit
 * box saves the words to the search history store. It then routes to the search result page with
 * the shop type this page was opened with. The presenter answers through the SearchView callbacks,
 * which dismiss the progress dialog shown in initData and show or hide the grid. The page stays
 * registered on the default EventBus for its whole life, so a created order closes it.
 */
package com.bralanix.customermodule.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfSearchHistoryUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.SearchOftenBuyAdapter;
import com.bralanix.customermodule.adapter.SearchTagAdapter;
import com.bralanix.customermodule.mvp.present.SearchPresenter;
import com.bralanix.customermodule.mvp.view.SearchView;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.widget.SearchEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/customer/search")
public class SearchActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener, SearchView {

    /**
     * Intent extra key for the shop type; it is read here with 0 as the default and passed on to
     * the result page under the same key.
     */
    public static final String SEARCH_SHOP_TYPE = "search_shop_type";

    @BindView(2131493352)
    TagFlowLayout searchTagFlowLayout;
    @BindView(2131493106)
    TextView historySearchDesTv;
    @BindView(2131493228)
    TextView oftenBuyDesTv;
    @BindView(2131493229)
    RecyclerView oftenBuyRecyclerView;
    @BindView(2131493350)
    SearchEditText searchEditText;

    private SearchTagAdapter searchTagAdapter;
    private SearchPresenter searchPresenter;
    private SearchOftenBuyAdapter searchOftenBuyAdapter;
    private List<String> searchHistoryList;//历史搜索数据
    /**
     * This is the same list instance handed to the grid adapter, so it is refilled in place rather
     * than reassigned.
     */
    private List<ShopEntity> oftenBuyShopList = new ArrayList<>();

    /**
     * 商铺类型
     */
    private int searchShopType;

    /**
     * 搜索内容
     */
    private String keyWords = "";

    @Override
    public void initPresenter() {
        // The presenter receives this page as its SearchView and reports back through the
        // onGetOftenBuyShopList callbacks.
        searchPresenter = new SearchPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return searchPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView so the annotated views can be found.
        unbinder = ButterKnife.bind(this);
        // Registered before any request starts; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        searchShopType = getIntent().getIntExtra(SEARCH_SHOP_TYPE, 0);
        // History is read once when the page opens; with no entries, the heading and the tag
        // layout are hidden and no tag adapter is created.
        searchHistoryList = RealmOfSearchHistoryUtil.getSearchHistoryList();
        if (searchHistoryList.size() > 0) {
            searchTagAdapter = new SearchTagAdapter(searchHistoryList, this) {
                @Override
                public void onTagClickListener(String keyWords) {
                    // The tapped words are saved before the results open; the 0,0 transitions here
                    // and in overridePendingTransition drop the switch animation.
                    RealmOfSearchHistoryUtil.saveSearchHistory(keyWords);
                    ARouter.getInstance().build("/customer/search_result").
                            withInt(SEARCH_SHOP_TYPE, searchShopType).
                            withString(SearchResultActivity.SEARCH_KEY, keyWords).
                            withTransition(0, 0).navigation();
                    SearchActivity.this.overridePendingTransition(0, 0);
                }
            };
            searchTagFlowLayout.setAdapter(searchTagAdapter);
        } else {
            historySearchDesTv.setVisibility(View.GONE);
            searchTagFlowLayout.setVisibility(View.GONE);
        }
        // Item clicks come back to onItemClick with a position into oftenBuyShopList.
        searchOftenBuyAdapter = new SearchOftenBuyAdapter(R.layout.adapter_search_often_buy, oftenBuyShopList, this);
        // Two shops per row.
        oftenBuyRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        searchOftenBuyAdapter.bindToRecyclerView(oftenBuyRecyclerView);
        searchOftenBuyAdapter.setOnItemClickListener(this);
        oftenBuyRecyclerView.setAdapter(searchOftenBuyAdapter);
        searchEditText.setOnSearchClickListener(this);
        initData();
    }

    private void initData() {
        // The dialog stays up until one of the two presenter callbacks dismisses it.
        ProgressDialogUtil.getInstance().showDialog(this);
        searchPresenter.getOftenBuyShopList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the list the adapter was built on, so it names the tapped shop; the
        // entity itself goes to the shop detail route.
        ARouter.getInstance().build("/customer/shop_detail").withObject("shopDetail", oftenBuyShopList.get(position)).navigation();
    }

    @Override
    public void onSearchClick(View view) throws Exception {
        // Only spaces are stripped for this check, so input of only spaces does nothing, while
        // other whitespace still counts as text.
        if (searchEditText.getText().toString().replace(" ", "").length() == 0) {
            return;
        }
        // History is saved only when the text differs, ignoring case, from the last text saved
        // here. For example, searching "Tea" and then "tea" saves once but opens results both
        // times.
        if (!searchEditText.getText().toString().equalsIgnoreCase(keyWords)) {
            keyWords = searchEditText.getText().toString();
            RealmOfSearchHistoryUtil.saveSearchHistory(searchEditText.getText().toString());
        }
        ARouter.getInstance().build("/customer/search_result").
                withInt(SEARCH_SHOP_TYPE, searchShopType).
                withString(SearchResultActivity.SEARCH_KEY, searchEditText.getText().toString()).navigation();
        overridePendingTransition(0, 0);
    }

    @OnClick({2131493332})
    public void onCancelClick(View view) {
        finish();
        // Called after finish so that closing has no animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with no animation and consumes the key; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGetOftenBuyShopListSuccess(List<ShopEntity> shopEntityList) {
        ProgressDialogUtil.dismissDialog();
        // An empty list hides the heading and the grid, the same as a failure does.
        if (shopEntityList.size() > 0) {
            oftenBuyDesTv.setVisibility(View.VISIBLE);
            oftenBuyRecyclerView.setVisibility(View.VISIBLE);
            // Refilled in place because the adapter was built on this list instance.
            oftenBuyShopList.clear();
            oftenBuyShopList.addAll(shopEntityList);
            searchOftenBuyAdapter.notifyDataSetChanged();
        } else {
            oftenBuyDesTv.setVisibility(View.GONE);
            oftenBuyRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetOftenBuyShopListFailure(String message) {
        ProgressDialogUtil.dismissDialog();
        oftenBuyDesTv.setVisibility(View.GONE);
        oftenBuyRecyclerView.setVisibility(View.GONE);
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
