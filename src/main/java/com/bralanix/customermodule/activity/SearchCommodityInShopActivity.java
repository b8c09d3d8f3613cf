package com.bralanix.customermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommoditySection;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.CommodityOfSearchInShopAdapter;
import com.bralanix.uilibrary.widget.SearchEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Filters a shop's commodities locally as the user types; the data comes in through launch, not
 * the intent.
 */
public class SearchCommodityInShopActivity extends BaseSwipeBackActivity
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener {

    @BindView(2131493339)
    SearchEditText searchEditText;
    @BindView(2131493300)
    RecyclerView recyclerView;

    private CommodityOfSearchInShopAdapter commodityOfSearchInShopAdapter;
    private List<CommoditySection> commodityEntityList = new ArrayList<>();
    private HashMap<String, Integer> hasBuyCategoryList = new HashMap<>();
    /**
     * Static hand-off slots set by launch and read once in initView; they are needed because the
     * lists are not put in the intent.
     */
    private static List<CommoditySection> tempCommodityEntityList;
    private static HashMap<String, Integer> tempHasBuyCategoryList;
    private boolean isInitData = false;

    /**
     * Stores the lists in static fields before starting the activity, so initView has to read them
     * before launch is called again.
     */
    public static void launch(Context context, List<CommoditySection> commodityEntityList, HashMap<String, Integer> hasBuyCategoryList) {
        tempCommodityEntityList = commodityEntityList;
        tempHasBuyCategoryList = hasBuyCategoryList;
        Intent intent = new Intent(context, SearchCommodityInShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_commodity_in_shop);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        commodityEntityList.clear();
        // Copies the entries into this screen's own list, then drops the static reference so the
        // caller's list is no longer held.
        commodityEntityList.addAll(tempCommodityEntityList);
        //释放空间
        tempCommodityEntityList = null;
        // Unlike the commodity list, this keeps the caller's map itself, and the static field
        // keeps its reference too.
        hasBuyCategoryList = tempHasBuyCategoryList;
        commodityOfSearchInShopAdapter = new CommodityOfSearchInShopAdapter(R.layout.adapter_commodity_of_shop_detail, R.layout.header_commodity_list, commodityEntityList, this);
        commodityOfSearchInShopAdapter.bindToRecyclerView(recyclerView);
        commodityOfSearchInShopAdapter.setOnItemChildClickListener(this);
        commodityOfSearchInShopAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commodityOfSearchInShopAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //初次进来的时候不进行过滤
                if (isInitData) {
                    // The filter gets lower-case text, so matching ignores the case the user
                    // types.
                    commodityOfSearchInShopAdapter.getFilter().filter(searchEditText.getText().toString().toLowerCase());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.setOnSearchClickListener(this);
        // Must run before isInitData is set, so the first filter has the pinyin data it needs.
        commodityOfSearchInShopAdapter.initPinYinList();
        isInitData = true;
    }

    @OnClick({2131492930})
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onSearchClick(View view) throws Exception {

    }
}
