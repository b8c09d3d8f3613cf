/*
 * Lets the user find commodities of one shop and change how many of each to buy, working on the
 * list that launch handed over rather than on a network search. Typing runs the adapter's filter
 * with lowercased text. The add and reduce buttons change a row's count and keep the cart store in
 * step through updateCart. Specification commodities and the detail dialog hand the change to
 * CommoditySpecificationDialog or CommodityDialog instead. Every cart change here is echoed by
 * EventBus events carrying the shop id or the commodity's menu position, so the opening page can
 * update its own counts and totals.
 */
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
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommoditySection;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.SpecificationEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.CreateShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.UpdateCommodityBuyNum;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.UpdateSumMoneyAndDiscountMoney;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.CommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.CommodityOfSearchInShopAdapter;
import com.bralanix.customermodule.fragment.ShopDetailCommodityFragment;
import com.bralanix.customermodule.widget.CommodityDialog;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.CommoditySpecificationDialog;
import com.bralanix.uilibrary.widget.SearchEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Filters a shop's commodities locally as the user types; the lists come in through launch, not
 * the intent.
 */
public class SearchCommodityInShopActivity extends BaseSwipeBackActivity
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener {

    @BindView(2131493339)
    SearchEditText searchEditText;
    @BindView(2131493300)
    RecyclerView recyclerView;

    private CommodityOfSearchInShopAdapter commodityOfSearchInShopAdapter;
    /**
     * Own copy of the sections handed to launch; the adapter is built on this instance, and
     * positions from clicks index it.
     */
    private List<CommoditySection> commodityEntityList = new ArrayList<>();
    private HashMap<String, Integer> hasBuyCategoryList = new HashMap<>();
    private String shopId;
    private String shopName;
    private String shopPhone;
    /**
     * Static hand-off from launch to initView; the section list is nulled once copied, while the
     * map reference is left in place.
     */
    private static List<CommoditySection> tempCommodityEntityList;
    private static HashMap<String, Integer> tempHasBuyCategoryList;
    /**
     * Guards the text watcher; it is set only at the end of initView, after initPinYinList.
     */
    private boolean isInitData = false;

    /**
     * Stores the lists in static fields before starting the activity, so initView has to read them
     * before launch is called again. The shop's arguments (ShopDetailCommodityFragment's SHOP_ID,
     * SHOP_NAME and SHOP_PHONE) go in the intent.
     */
    public static void launch(Context context, List<CommoditySection> commodityEntityList, HashMap<String, Integer> hasBuyCategoryList, Bundle shopArguments) {
        tempCommodityEntityList = commodityEntityList;
        tempHasBuyCategoryList = hasBuyCategoryList;
        Intent intent = new Intent(context, SearchCommodityInShopActivity.class);
        // Copies every extra from the bundle, so the shop keys must already be in it.
        intent.putExtras(shopArguments);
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
        shopId = getIntent().getStringExtra(ShopDetailCommodityFragment.SHOP_ID);
        shopName = getIntent().getStringExtra(ShopDetailCommodityFragment.SHOP_NAME);
        shopPhone = getIntent().getStringExtra(ShopDetailCommodityFragment.SHOP_PHONE);
        commodityEntityList.clear();
        // When launch did not fill the slot, the list simply stays empty.
        if (null != tempCommodityEntityList) {
            commodityEntityList.addAll(tempCommodityEntityList);
        }
        //释放空间
        tempCommodityEntityList = null;
        // Takes the reference itself rather than a copy, and does not clear the static slot.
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
                    // Every keystroke reruns the filter on the whole lowercased text, not only on
                    // the changed part.
                    commodityOfSearchInShopAdapter.getFilter().filter(searchEditText.getText().toString().toLowerCase());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.setOnSearchClickListener(this);
        // Must run before isInitData is set, so filtering never starts ahead of this preparation.
        commodityOfSearchInShopAdapter.initPinYinList();
        isInitData = true;
    }

    @OnClick({2131492930})
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter: the only network call, the specification list, is made directly
        // in onItemChildClick.
        return null;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * The rows are the shop menu's own entities, so a count changed here is the menu's count too;
     * the menu hears of it by the position the commodity has in its list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes commodityEntityList, the list the adapter was built on; positionInMenu
        // is where the same section sits in the shop's menu.
        final CommodityEntity commodityEntity = commodityEntityList.get(position).t;
        final int positionInMenu = commodityOfSearchInShopAdapter.getPositionInMenu(commodityEntityList.get(position));
        if (view.getId() == R.id.add_commodity_iv) {
            // The count is changed first and the previous value passed on. For example, 2 becomes
            // 3 and updateCart gets an old count of 2, so the menu is told +1.
            commodityEntity.setBuyNum(commodityEntity.getBuyNum() + 1);
            updateCart(commodityEntity, commodityEntity.getBuyNum() - 1, positionInMenu);
        } else if (view.getId() == R.id.reduce_commodity_iv) {
            // For example, 1 becomes 0 with an old count of 1: updateCart deletes the cart entry,
            // plus the shop entry if this was the shop's last commodity, and the menu is told -1.
            commodityEntity.setBuyNum(commodityEntity.getBuyNum() - 1);
            updateCart(commodityEntity, commodityEntity.getBuyNum() + 1, positionInMenu);
        } else if (view.getId() == R.id.select_spec_tv) {
            // Dismissed in both onNext and onError.
            ProgressDialogUtil.getInstance().showDialog(this);
            RetrofitFactory.getHaveTokenBaseRetrofit()
                    .create(ShopService.class)
                    .getSpecList(commodityEntity.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseWebObserver<BaseResult<List<SpecificationEntity>>>(this) {
                        @Override
                        public void onNext(BaseResult<List<SpecificationEntity>> value) {
                            super.onNext(value);
                            ProgressDialogUtil.dismissDialog();
                            // A failed result, null data and an empty list all end in the same
                            // error toast.
                            if (value.isSuccess() && (null != value.getData()) && value.getData().size() > 0) {
                                // The dialog keeps the cart store, the menu and the cart bar
                                // itself; this list only shows the new count.
                                new CommoditySpecificationDialog(SearchCommodityInShopActivity.this, com.bralanix.uilibrary.R.style.loading_dialog, value.getData(), commodityEntity, shopId, positionInMenu) {
                                    @Override
                                    public void onDismiss() {
                                        // Redraws the rows with whatever count the dialog left on
                                        // the shared entity.
                                        commodityOfSearchInShopAdapter.notifyDataSetChanged();
                                    }
                                }.show();
                            } else {
                                ToastUtil.showError(SearchCommodityInShopActivity.this, "获取商品规格失败");
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ProgressDialogUtil.dismissDialog();
                            ToastUtil.showError(SearchCommodityInShopActivity.this, "获取商品规格失败");
                        }
                    });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Header rows open nothing.
        if (!commodityEntityList.get(position).isHeader) {
            final CommodityEntity commodityEntity = commodityEntityList.get(position).t;
            final int positionInMenu = commodityOfSearchInShopAdapter.getPositionInMenu(commodityEntityList.get(position));
            // The dialog gets the count at opening and hands it back as oldBuyNum when it closes.
            new CommodityDialog(this, com.bralanix.uilibrary.R.style.share_dialog, commodityEntity, shopName, shopPhone, commodityEntity.getBuyNum(), shopId, positionInMenu) {
                @Override
                public void onDismiss(int oldBuyNum) {
                    // A commodity with specifications went through the specification dialog,
                    // which kept the cart itself.
                    if (0 == commodityEntity.getIsSpec() && (oldBuyNum != commodityEntity.getBuyNum())) {
                        // Only a changed count of a plain commodity reaches the cart here, with
                        // the delta worked out from oldBuyNum.
                        updateCart(commodityEntity, oldBuyNum, positionInMenu);
                    }
                    commodityOfSearchInShopAdapter.notifyDataSetChanged();
                }
            }.show();
        }
    }

    /**
     * Puts the commodity's new count in the cart store as the shop's menu does, then has the menu
     * (its row and category badge) and the shop's cart bar follow.
     */
    private void updateCart(CommodityEntity commodityEntity, int oldBuyNum, int positionInMenu) {
        // Looked up before the branch; null means the commodity is not in the cart yet.
        CommodityOfCartRo commodityOfCartRo = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());
        if (commodityEntity.getBuyNum() == 0) {
            // The shop entry is fetched before the commodity is deleted, and is removed only when
            // no commodity of this shop remains.
            ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
            RealmOfCartUtil.deleteCommodityRo(commodityOfCartRo.getId());
            if (RealmOfCartUtil.getCommodityRoListByShopId(shopId).size() == 0 && null != shopOfCartRO) {
                RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
            }
        } else if (null == commodityOfCartRo) {
            if (null == RealmOfCartUtil.getShopOfCartRO(shopId)) {
                // The shop entry is requested by event before the commodity entry is created, and
                // only when the shop has none yet.
                EventBus.getDefault().post(new CreateShopOfCartRO(shopId));
            }
            RealmOfCartUtil.createCommodityRo(shopId, commodityEntity);
        } else {
            // For an existing entry, only its count is replaced.
            commodityOfCartRo.setBuyNum(commodityEntity.getBuyNum());
            RealmOfCartUtil.updateCommodityRo(commodityOfCartRo);
        }
        commodityOfSearchInShopAdapter.notifyDataSetChanged();
        // Posts the change rather than the new count: 3 after an old 2 sends +1, and 0 after an
        // old 1 sends -1.
        EventBus.getDefault().post(new UpdateCommodityBuyNum(positionInMenu, commodityEntity.getBuyNum() - oldBuyNum));
        // Posted last, once the store already holds the new count.
        EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));
    }

    /**
     * Left empty because the filter runs on every text change, so the search key has nothing more
     * to do.
     */
    @Override
    public void onSearchClick(View view) throws Exception {

    }
}
