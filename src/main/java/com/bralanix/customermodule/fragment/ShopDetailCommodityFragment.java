/*
 * Shows one shop's commodities as two linked lists: a category column and a sectioned commodity
 * list where each category contributes a header row followed by its commodities. The presenter
 * loads the categories, and onGetCommodityListSuccess flattens them into that section list while
 * merging saved cart records into per-commodity buy counts and per-category totals. Scrolling the
 * commodity list highlights the category of the top row, and tapping a category scrolls to its
 * header. Add and reduce buttons, the commodity dialog and UpdateCommodityBuyNum events all keep
 * the Realm cart records, each commodity's buyNum and the hasBuyCategoryList totals in step.
 * EventBus registration is tied to the view's lifetime.
 */
package com.bralanix.customermodule.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BaseFragment;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityCategoryEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommoditySection;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.SpecificationEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.CreateShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LaunchSearchCommodityInShopActivity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.UpdateCommodityBuyNum;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.UpdateSumMoneyAndDiscountMoney;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.CommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.activity.SearchCommodityInShopActivity;
import com.bralanix.customermodule.adapter.CategoryAdapter;
import com.bralanix.customermodule.adapter.CommodityOfShopDetailAdapter;
import com.bralanix.customermodule.mvp.present.ShopDetailCommodityPresenter;
import com.bralanix.customermodule.mvp.view.ShopDetailCommodityView;
import com.bralanix.customermodule.widget.CommodityDialog;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.CommoditySpecificationDialog;
import com.bralanix.uilibrary.widget.TopSmoothScroller;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺商品Fragment
 */
public class ShopDetailCommodityFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ShopDetailCommodityView {
    /**
     * Keys of the arguments Bundle read in initView; getArguments() is dereferenced directly
     * there, so callers must always supply a Bundle.
     */
    public static final String SHOP_ID = "shop_id";
    public static final String SHOP_NAME = "shop_name";
    public static final String SHOP_PHONE = "shop_phone";

    @BindView(R2.id.category_recyclerview)
    RecyclerView categoryRecyclerview;
    @BindView(R2.id.commodity_recyclerview)
    RecyclerView commodityRecyclerview;

    /**
     * Built in initPresenter; its results come back through the ShopDetailCommodityView callbacks
     * onGetCommodityListSuccess and onGetCommodityListFailure.
     */
    private ShopDetailCommodityPresenter shopDetailCommodityPresenter;
    private CommoditySpecificationDialog commoditySpecificationDialog;
    private CommodityOfShopDetailAdapter commodityOfShopDetailAdapter;
    /**
     * Reused for every category tap; its target position is reset before each smooth scroll.
     */
    private TopSmoothScroller topSmoothScroller;
    /**
     * Kept as a field because both the scroll listener and category taps query or drive this same
     * manager.
     */
    private LinearLayoutManager layoutManager;
    private CommodityDialog commodityDialog;
    private CategoryAdapter categoryAdapter;
    /**
     * Id of the category currently highlighted; comparing against it lets the scroll listener and
     * category taps skip rebuilding the selection when nothing changed.
     */
    private String firstSeeCategoryId;
    private String shopId;
    private String shopName;
    private String shopPhone;

    /**
     * Both lists are handed to the adapters once in initView and are only cleared and refilled
     * afterwards, never reassigned, so the adapters keep seeing the current data.
     */
    private List<CommodityCategoryEntity> categoryEntityList = new ArrayList<>();
    /**
     * Flattened rows: a header section per category, immediately followed by that category's
     * commodity sections, in server order.
     */
    private List<CommoditySection> commodityEntityList = new ArrayList<>();

    /**
     * Category id mapped to the total units of that category in the cart; an entry is removed when
     * its total drops to zero, and each badge count in categoryEntityList mirrors it.
     */
    private HashMap<String, Integer> hasBuyCategoryList = new HashMap<>();

    @Override
    public void initPresenter() {
        shopDetailCommodityPresenter = new ShopDetailCommodityPresenter(getContext());
    }

    @Override
    public BasePresenter getPresenter() {
        return shopDetailCommodityPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binding must happen before initView, which uses the bound RecyclerViews.
        View view = inflater.inflate(R.layout.fragment_shop_detail_commodity, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so each view lifetime registers this fragment
        // once.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        // A missing Bundle makes these calls throw a NullPointerException.
        shopId = getArguments().getString(SHOP_ID);
        shopName = getArguments().getString(SHOP_NAME);
        shopPhone = getArguments().getString(SHOP_PHONE);

        // The category adapter reports taps to onItemClick, which tells the two adapters apart by
        // type.
        categoryAdapter = new CategoryAdapter(R.layout.adapter_category_item, categoryEntityList);
        categoryAdapter.bindToRecyclerView(categoryRecyclerview);
        categoryAdapter.setOnItemClickListener(this);
        categoryRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryRecyclerview.setAdapter(categoryAdapter);

        // The commodity adapter sends row taps to onItemClick and button taps inside a row to
        // onItemChildClick.
        commodityOfShopDetailAdapter = new CommodityOfShopDetailAdapter(getContext(), R.layout.adapter_commodity_of_shop_detail, R.layout.header_commodity_list, commodityEntityList);
        commodityOfShopDetailAdapter.bindToRecyclerView(commodityRecyclerview);
        commodityOfShopDetailAdapter.setOnItemChildClickListener(this);
        commodityOfShopDetailAdapter.setOnItemClickListener(this);

        layoutManager = new LinearLayoutManager(getContext());
        commodityRecyclerview.setLayoutManager(layoutManager);
        commodityRecyclerview.setAdapter(commodityOfShopDetailAdapter);
        topSmoothScroller = new TopSmoothScroller(getContext());
        commodityRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position of the topmost fully visible row, used to decide which category should
                // be highlighted.
                int categoryPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (commodityEntityList.size() > categoryPosition) {
                    CommoditySection commoditySection = commodityEntityList.get(categoryPosition);
                    // Header rows carry no commodity, so the category is read from the row below.
                    // Example: rows [H(A), a1, H(B), b1] with index 2 on top looks at b1 and
                    // selects B. A row below always exists because empty categories never get a
                    // header.
                    if (commoditySection.isHeader) {
                        // Only when the visible category differs from the highlighted one is the
                        // selection rebuilt and the adapter notified, which avoids a full refresh
                        // on every scroll step.
                        if (!commodityEntityList.get(categoryPosition + 1).t.getCategoryId().equalsIgnoreCase(firstSeeCategoryId)) {
                            clearCategoryListState();

                            for (CommodityCategoryEntity categoryEntity : categoryEntityList) {
                                categoryEntity.setSelected(false);
                                if (categoryEntity.getId().equalsIgnoreCase(commodityEntityList.get(categoryPosition + 1).t.getCategoryId())) {
                                    categoryEntity.setSelected(true);
                                }
                            }
                            categoryAdapter.notifyDataSetChanged();
                            firstSeeCategoryId = commodityEntityList.get(categoryPosition + 1).t.getCategoryId();
                        }
                    } else {
                        if (!commoditySection.t.getCategoryId().equalsIgnoreCase(firstSeeCategoryId)) {
                            clearCategoryListState();

                            for (CommodityCategoryEntity categoryEntity : categoryEntityList) {
                                categoryEntity.setSelected(false);
                                if (categoryEntity.getId().equalsIgnoreCase(commoditySection.t.getCategoryId())) {
                                    categoryEntity.setSelected(true);
                                }
                            }
                            categoryAdapter.notifyDataSetChanged();
                            firstSeeCategoryId = commoditySection.t.getCategoryId();
                        }
                    }
                }
            }
        });

        initData();
    }

    private void initData() {
        // Asynchronous; the adapters stay empty until onGetCommodityListSuccess fills the shared
        // lists.
        shopDetailCommodityPresenter.getCommodityList(shopId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Category taps scroll the commodity list; commodity taps open the detail dialog.
        if (adapter instanceof CategoryAdapter) {
            if (!categoryEntityList.get(position).getId().equalsIgnoreCase(firstSeeCategoryId)) {
                // Finds the category's first commodity row and targets the row before it, which is
                // always that category's header. Example: B's first commodity at index 4 gives
                // target 3.
                for (int i = 0; i < commodityEntityList.size(); i++) {
                    if (!commodityEntityList.get(i).isHeader && commodityEntityList.get(i).t.getCategoryId().equalsIgnoreCase(categoryEntityList.get(position).getId())) {
                        topSmoothScroller.setTargetPosition(i - 1);
                        layoutManager.startSmoothScroll(topSmoothScroller);
                        break;
                    }
                }
                // The highlight moves to the tapped category at once; the scroll listener may
                // still change it as intermediate rows pass the top.
                firstSeeCategoryId = categoryEntityList.get(position).getId();

                clearCategoryListState();
                categoryEntityList.get(position).setSelected(true);
                categoryAdapter.notifyDataSetChanged();
            }
        } else {
            // Header rows have no commodity, so taps on them are ignored.
            if (!commodityEntityList.get(position).isHeader) {
                // Only one commodity dialog is kept open; a previous one is dismissed before a new
                // one is created.
                if (null != commodityDialog) {
                    commodityDialog.dismiss();
                }
                // The dialog receives the commodity object itself together with its current
                // buyNum. onDismiss gets that starting count back, so a change made while the
                // dialog was open shows up as a difference from the entity's current buyNum.
                commodityDialog = new CommodityDialog(getContext(), com.bralanix.uilibrary.R.style.share_dialog, commodityEntityList.get(position).t, shopName, shopPhone, commodityEntityList.get(position).t.getBuyNum(), shopId, position) {
                    @Override
                    public void onDismiss(int oldBuyNum) {
                        CommodityEntity commodityEntity = commodityEntityList.get(position).t;
                        // Only commodities whose getIsSpec is 0 and whose count actually changed
                        // update the cart here; in every other case dismissal leaves cart records,
                        // totals and badges untouched.
                        if (0 == commodityEntity.getIsSpec() && (oldBuyNum != commodityEntity.getBuyNum())) {
                            commodityOfShopDetailAdapter.notifyItemChanged(position);
                            CommodityOfCartRo commodityOfCartRo = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());
                            ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
                            // Three outcomes follow: a new cart record, an update of an existing
                            // record, or removal when the count fell to zero or below.
                            if (commodityEntity.getBuyNum() > 0) {
                                if (null == commodityOfCartRo) {
                                    // CreateShopOfCartRO is posted only when the shop has no cart
                                    // record yet, and it is posted before the commodity record is
                                    // created.
                                    if (null == shopOfCartRO) {
                                        EventBus.getDefault().post(new CreateShopOfCartRO(shopId));
                                    }
                                    RealmOfCartUtil.createCommodityRo(shopId, commodityEntity);
                                    if (!hasBuyCategoryList.containsKey(commodityEntity.getCategoryId())) {
                                        // The first purchase in a category sets its total to this
                                        // commodity's count. Example: buyNum 3 gives {A: 3} and
                                        // badge 3.
                                        hasBuyCategoryList.put(commodityEntity.getCategoryId(), commodityEntity.getBuyNum());
                                        for (int i = 0; i < categoryEntityList.size(); i++) {
                                            if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                                                categoryEntityList.get(i).setBuyNumInCategory(commodityEntity.getBuyNum());
                                                categoryAdapter.notifyItemChanged(i);
                                                break;
                                            }
                                        }
                                    } else {
                                        // The commodity was not in the cart before, so its whole
                                        // count is added. Example: category total 2 plus 3 new
                                        // units gives 5.
                                        Integer categoryBuy = hasBuyCategoryList.get(commodityEntity.getCategoryId());
                                        hasBuyCategoryList.put(commodityEntity.getCategoryId(), categoryBuy + commodityEntity.getBuyNum());
                                        for (int i = 0; i < categoryEntityList.size(); i++) {
                                            if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                                                categoryEntityList.get(i).setBuyNumInCategory(categoryBuy + commodityEntity.getBuyNum());
                                                categoryAdapter.notifyItemChanged(i);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    commodityOfCartRo.setBuyNum(commodityEntity.getBuyNum());
                                    RealmOfCartUtil.updateCommodityRo(commodityOfCartRo);
                                    // The total is adjusted by the difference. Example: old 2, new
                                    // 5 gives +3, and a category total of 4 becomes 7. The map
                                    // lookup assumes the category already has an entry because the
                                    // commodity was in the cart.
                                    int change = commodityEntity.getBuyNum() - oldBuyNum;
                                    Integer categoryBuy = hasBuyCategoryList.get(commodityEntity.getCategoryId());
                                    hasBuyCategoryList.put(commodityEntity.getCategoryId(), categoryBuy + change);
                                    for (int i = 0; i < categoryEntityList.size(); i++) {
                                        if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                                            categoryEntityList.get(i).setBuyNumInCategory(categoryBuy + change);
                                            categoryAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // This branch dereferences commodityOfCartRo, so it expects the
                                // commodity to be in the cart already.
                                RealmOfCartUtil.deleteCommodityRo(commodityOfCartRo.getId());
                                // The shop's cart record is deleted once its last commodity record
                                // is gone.
                                if (RealmOfCartUtil.getCommodityRoListByShopId(shopId).size() == 0) {
                                    if (null != shopOfCartRO) {
                                        RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
                                    }
                                }
                                Integer categoryBuy = hasBuyCategoryList.get(commodityEntity.getCategoryId());
                                // The removed commodity's full previous count is subtracted.
                                // Example: total 5, old 2 leaves 3; total 2, old 2 reaches 0, the
                                // entry is removed and the badge shows 0.
                                if ((categoryBuy - oldBuyNum) == 0) {
                                    hasBuyCategoryList.remove(commodityEntity.getCategoryId());
                                } else {
                                    hasBuyCategoryList.put(commodityEntity.getCategoryId(), categoryBuy - oldBuyNum);
                                }

                                for (int i = 0; i < categoryEntityList.size(); i++) {
                                    if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                                        categoryEntityList.get(i).setBuyNumInCategory(categoryBuy - oldBuyNum);
                                        categoryAdapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                            // Posted once per effective change, after the cart records and
                            // category totals are updated.
                            EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));
                        }
                    }
                };
                commodityDialog.show();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Child clicks come only from commodity rows, so .t is non-null here. Both cart records
        // are read before the branch so each button can create, update or delete them.
        CommodityEntity commodityEntity = commodityEntityList.get(position).t;
        int buyNum = commodityEntity.getBuyNum();
        ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
        CommodityOfCartRo commodityOfCartRo = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());
        if (view.getId() == R.id.add_commodity_iv) {
            // A positive count means a cart record exists, and it is updated without a null check.
            // Example: category total 4 becomes 5.
            if (buyNum > 0) {
                commodityEntity.setBuyNum(buyNum + 1);
                commodityOfCartRo.setBuyNum(commodityEntity.getBuyNum());
                RealmOfCartUtil.updateCommodityRo(commodityOfCartRo);
                Integer categoryBuy = hasBuyCategoryList.get(commodityEntity.getCategoryId());
                hasBuyCategoryList.put(commodityEntity.getCategoryId(), categoryBuy + 1);
                for (int i = 0; i < categoryEntityList.size(); i++) {
                    if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                        categoryEntityList.get(i).setBuyNumInCategory(categoryBuy + 1);
                        categoryAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                // The entity's count is set to 1 before createCommodityRo receives it; the shop
                // event is posted first when the shop has no cart record.
                commodityEntity.setBuyNum(1);
                if (null == shopOfCartRO) {
                    EventBus.getDefault().post(new CreateShopOfCartRO(shopId));
                }
                RealmOfCartUtil.createCommodityRo(shopId, commodityEntity);
                if (hasBuyCategoryList.containsKey(commodityEntity.getCategoryId())) {
                    Integer categoryBuy = hasBuyCategoryList.get(commodityEntity.getCategoryId());
                    hasBuyCategoryList.put(commodityEntity.getCategoryId(), categoryBuy + 1);
                    for (int i = 0; i < categoryEntityList.size(); i++) {
                        if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                            categoryEntityList.get(i).setBuyNumInCategory(categoryBuy + 1);
                            categoryAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } else {
                    // A category with no cart entries starts its total at 1.
                    hasBuyCategoryList.put(commodityEntity.getCategoryId(), 1);
                    for (int i = 0; i < categoryEntityList.size(); i++) {
                        if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                            categoryEntityList.get(i).setBuyNumInCategory(1);
                            categoryAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
            // Both add paths end by refreshing the row and posting the money update.
            commodityOfShopDetailAdapter.notifyItemChanged(position);
            EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));
        } else if (view.getId() == R.id.reduce_commodity_iv) {
            // Above 1 the record is kept and decremented. Exactly 1 deletes the record. At 0 no
            // count changes, but the row refresh and event below still run.
            if (buyNum > 1) {
                commodityEntity.setBuyNum(buyNum - 1);
                commodityOfCartRo.setBuyNum(commodityEntity.getBuyNum());
                RealmOfCartUtil.updateCommodityRo(commodityOfCartRo);

                Integer categoryBuy = hasBuyCategoryList.get(commodityEntity.getCategoryId());
                hasBuyCategoryList.put(commodityEntity.getCategoryId(), categoryBuy - 1);
                for (int i = 0; i < categoryEntityList.size(); i++) {
                    if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                        categoryEntityList.get(i).setBuyNumInCategory(categoryBuy - 1);
                        categoryAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else if (buyNum == 1) {
                commodityEntity.setBuyNum(0);

                RealmOfCartUtil.deleteCommodityRo(commodityOfCartRo.getId());
                if (RealmOfCartUtil.getCommodityRoListByShopId(shopId).size() == 0) {
                    if (null != shopOfCartRO) {
                        RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
                    }
                }
                Integer categoryBuy = hasBuyCategoryList.get(commodityEntity.getCategoryId());
                // A category whose total falls from 1 to 0 leaves the map, and its badge is set to
                // 0.
                if ((categoryBuy - 1) == 0) {
                    hasBuyCategoryList.remove(commodityEntity.getCategoryId());
                } else {
                    hasBuyCategoryList.put(commodityEntity.getCategoryId(), categoryBuy - 1);
                }
                for (int i = 0; i < categoryEntityList.size(); i++) {
                    if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                        categoryEntityList.get(i).setBuyNumInCategory(categoryBuy - 1);
                        categoryAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            commodityOfShopDetailAdapter.notifyItemChanged(position);
            EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));
        } else if (view.getId() == R.id.select_spec_tv) {
            // The progress dialog is dismissed in both onNext and onError. The spec request runs
            // on the io scheduler, and its result is handled on the main thread.
            ProgressDialogUtil.getInstance().showDialog(getContext());
            RetrofitFactory.getHaveTokenBaseRetrofit()
                    .create(ShopService.class)
                    .getSpecList(commodityEntityList.get(position).t.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseWebObserver<BaseResult<List<SpecificationEntity>>>(getContext()) {
                        @Override
                        public void onNext(BaseResult<List<SpecificationEntity>> value) {
                            super.onNext(value);
                            ProgressDialogUtil.dismissDialog();
                            // Success requires the success flag plus non-null, non-empty data;
                            // anything else shows the same failure toast as a network error.
                            if (value.isSuccess() && (null != value.getData()) && value.getData().size() > 0) {
                                // Only one specification dialog is kept open; an earlier one is
                                // dismissed first.
                                if (null != commoditySpecificationDialog) {
                                    commoditySpecificationDialog.dismiss();
                                }
                                // The dialog gets the specs, the commodity, the shop id and the
                                // row position. Its onDismiss does nothing here, so closing it
                                // changes no category total.
                                commoditySpecificationDialog = new CommoditySpecificationDialog(ShopDetailCommodityFragment.this.getContext(), com.bralanix.uilibrary.R.style.loading_dialog, value.getData(), commodityEntityList.get(position).t, shopId, position) {
                                    @Override
                                    public void onDismiss() {

                                    }
                                };
                                commoditySpecificationDialog.show();
                            } else {
                                ToastUtil.showError(ShopDetailCommodityFragment.this.getContext(), "获取商品规格失败");
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ProgressDialogUtil.dismissDialog();
                            ToastUtil.showError(ShopDetailCommodityFragment.this.getContext(), "获取商品规格失败");
                        }
                    });
        }
    }


    /**
     * 清除选择标示
     */
    public void clearCategoryListState() {
        // Only clears the flags; every caller notifies the category adapter itself after setting
        // the new selection.
        for (CommodityCategoryEntity commodityCategoryEntity : categoryEntityList) {
            commodityCategoryEntity.setSelected(false);
        }
    }

    @Override
    public void onGetCommodityListSuccess(List<CommodityCategoryEntity> categoryList) {
        // Category totals are rebuilt from the saved cart records before any row is built.
        // Example: records A:2, A:1, B:4 give {A: 3, B: 4}.
        List<CommodityOfCartRo> commodityOfCartRoList = RealmOfCartUtil.getCommodityRoListByShopId(shopId);
        hasBuyCategoryList.clear();
        if (commodityOfCartRoList.size() > 0) {
            for (CommodityOfCartRo commodityOfCartRo : commodityOfCartRoList) {
                if (hasBuyCategoryList.containsKey(commodityOfCartRo.getCategoryId())) {
                    Integer categoryBuy = hasBuyCategoryList.get(commodityOfCartRo.getCategoryId());
                    hasBuyCategoryList.put(commodityOfCartRo.getCategoryId(), categoryBuy + commodityOfCartRo.getBuyNum());
                } else {
                    hasBuyCategoryList.put(commodityOfCartRo.getCategoryId(), commodityOfCartRo.getBuyNum());
                }
            }
        }
        // Cleared in place because the adapters hold these same list instances.
        categoryEntityList.clear();
        commodityEntityList.clear();
        if (categoryList.size() > 0) {
            for (CommodityCategoryEntity categoryEntity : categoryList) {
                // Categories with a null or empty commodity list are skipped entirely, so every
                // header is followed by at least one commodity, which the scroll listener and
                // category taps rely on.
                if (null != categoryEntity.getCommodityList() && categoryEntity.getCommodityList().size() > 0) {
                    // The badge starts at the full cart total; a sold-out commodity found below
                    // corrects it.
                    if (hasBuyCategoryList.containsKey(categoryEntity.getId())) {
                        categoryEntity.setBuyNumInCategory(hasBuyCategoryList.get(categoryEntity.getId()));
                    }
                    categoryEntity.setSelected(false);
                    categoryEntityList.add(categoryEntity);
                    CommoditySection commodityHeader = new CommoditySection(true, categoryEntity.getName());
                    commodityEntityList.add(commodityHeader);
                    // Only categories with cart entries need the per-commodity lookup; the others
                    // are appended with their server counts unchanged.
                    if (hasBuyCategoryList.containsKey(categoryEntity.getId())) {
                        for (CommodityEntity commodityEntity : categoryEntity.getCommodityList()) {
                            // The category id is copied onto each commodity because the map, the
                            // badges and the scroll highlight all key on it.
                            commodityEntity.setCategoryId(categoryEntity.getId());
                            // Available commodities take their count from the matching cart
                            // record. Sold-out ones are removed from the cart instead, with their
                            // count taken off the category total.
                            if (commodityEntity.getIsSellOut() == 0) {
                                for (CommodityOfCartRo commodityOfCartRo : commodityOfCartRoList) {
                                    if (commodityOfCartRo.getCommodityId().equalsIgnoreCase(commodityEntity.getId())) {
                                        commodityEntity.setBuyNum(commodityOfCartRo.getBuyNum());
                                        break;
                                    }
                                }
                            } else {
                                // Example: category total 5 and a sold-out item holding 2 leave 3.
                                // This category was already added to categoryEntityList, so the
                                // badge loop finds it.
                                CommodityOfCartRo commodityOfCartRo = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());
                                if (null != commodityOfCartRo) {
                                    int buyNum = commodityOfCartRo.getBuyNum();
                                    ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
                                    commodityEntity.setBuyNum(0);
                                    RealmOfCartUtil.deleteCommodityRo(commodityOfCartRo.getId());
                                    if (RealmOfCartUtil.getCommodityRoListByShopId(shopId).size() == 0) {
                                        if (null != shopOfCartRO) {
                                            RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
                                        }
                                    }
                                    Integer categoryBuy = hasBuyCategoryList.get(commodityEntity.getCategoryId());
                                    if ((categoryBuy - buyNum) == 0) {
                                        hasBuyCategoryList.remove(commodityEntity.getCategoryId());
                                    } else {
                                        hasBuyCategoryList.put(commodityEntity.getCategoryId(), categoryBuy - buyNum);
                                    }

                                    for (int i = 0; i < categoryEntityList.size(); i++) {
                                        if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                                            categoryEntityList.get(i).setBuyNumInCategory(categoryBuy - buyNum);
                                            categoryAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }

                                    EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));
                                }
                            }

                            // Sold-out commodities are still listed, with their count set to 0 if
                            // they were in the cart.
                            CommoditySection commoditySection = new CommoditySection(commodityEntity);
                            commodityEntityList.add(commoditySection);
                        }
                    } else {
                        for (CommodityEntity commodityEntity : categoryEntity.getCommodityList()) {
                            commodityEntity.setCategoryId(categoryEntity.getId());
                            CommoditySection commoditySection = new CommoditySection(commodityEntity);
                            commodityEntityList.add(commoditySection);
                        }
                    }
                }
            }

            // categories without commodities are skipped, so the list may still be empty
            if (categoryEntityList.size() > 0) {
                // The first listed category starts selected and becomes the highlight reference
                // for the scroll listener.
                categoryEntityList.get(0).setSelected(true);
                firstSeeCategoryId = categoryEntityList.get(0).getId();
            }
        }
        // Both adapters are refreshed in full, including when no category had commodities and both
        // lists stayed empty.
        categoryAdapter.notifyDataSetChanged();
        commodityOfShopDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCommodityListFailure(String error) {
        // The lists are left as they were; only an error toast appears.
        ToastUtil.showError(getContext(), error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpdateCommodityBuyNum(UpdateCommodityBuyNum updateCommodityBuyNum) {
        // The event's position indexes commodityEntityList and must point at a commodity row; that
        // row is refreshed before the totals change.
        int position = updateCommodityBuyNum.getCommodityPosition();
        CommodityEntity commodityEntity = commodityEntityList.get(position).t;
        commodityOfShopDetailAdapter.notifyItemChanged(position);
        // A positive change is added as given (the specification dialog adds one unit at a time).
        if (updateCommodityBuyNum.getChangeNum() > 0) {
            // Example: category total 2 with a change of +1 becomes 3; a category with no entry
            // starts at the change itself.
            if (hasBuyCategoryList.containsKey(commodityEntity.getCategoryId())) {
                Integer categoryBuy = hasBuyCategoryList.get(commodityEntity.getCategoryId());
                hasBuyCategoryList.put(commodityEntity.getCategoryId(), categoryBuy + updateCommodityBuyNum.getChangeNum());
                for (int i = 0; i < categoryEntityList.size(); i++) {
                    if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                        categoryEntityList.get(i).setBuyNumInCategory(categoryBuy + updateCommodityBuyNum.getChangeNum());
                        categoryAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                hasBuyCategoryList.put(commodityEntity.getCategoryId(), updateCommodityBuyNum.getChangeNum());
                for (int i = 0; i < categoryEntityList.size(); i++) {
                    if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                        categoryEntityList.get(i).setBuyNumInCategory(updateCommodityBuyNum.getChangeNum());
                        categoryAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else if (updateCommodityBuyNum.getChangeNum() < 0) {
            // A negative change is added as given. The entry is removed when the previous total was
            // 1 or less, so a category is expected to be in the map whenever a decrease arrives.
            Integer categoryBuy = hasBuyCategoryList.get(commodityEntity.getCategoryId());
            if (categoryBuy > 1) {
                hasBuyCategoryList.put(commodityEntity.getCategoryId(), categoryBuy + updateCommodityBuyNum.getChangeNum());
            } else {
                hasBuyCategoryList.remove(commodityEntity.getCategoryId());
            }
            // The badge takes categoryBuy plus the change even when the entry was removed.
            // Example: total 1 with a change of -1 removes the entry and shows 0.
            for (int i = 0; i < categoryEntityList.size(); i++) {
                if (commodityEntity.getCategoryId().equalsIgnoreCase(categoryEntityList.get(i).getId())) {
                    categoryEntityList.get(i).setBuyNumInCategory(categoryBuy + updateCommodityBuyNum.getChangeNum());
                    categoryAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchSearchCommodityInShopActivity(LaunchSearchCommodityInShopActivity launchSearchCommodityInShopActivity) {
        // Passes the live section list, the category totals map and this fragment's own arguments
        // to the search screen.
        SearchCommodityInShopActivity.launch(getContext(), commodityEntityList, hasBuyCategoryList, getArguments());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the next onCreateView would register an already registered subscriber,
        // which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
    }
}
