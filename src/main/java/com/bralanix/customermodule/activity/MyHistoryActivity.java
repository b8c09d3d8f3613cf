/*
 * Shows the shops the user has browsed, grouped under date headers, with pull-to-refresh and no
 * paging. The presenter fetches the shop details and calls onGetShopListSuccess. That method
 * rebuilds the whole section list from the locally stored browsing history, ordering rows by the
 * history records and not by the server list. It starts a new date header whenever the day
 * changes. Each shop row then gets a delivery time measured from the saved location, and an
 * order-created event closes the screen.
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
import com.bralanix.basecommonlibrary.util.DateUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.HistoryShopSection;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.OrderCreate;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopHistoryRO;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfShopHistoryUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.HistoryShopAdapter;
import com.bralanix.customermodule.mvp.present.MyHistoryPresenter;
import com.bralanix.customermodule.mvp.view.MyHistoryView;
import com.bralanix.gaodemaplibrary.util.GaoDeUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 历史浏览页
 */
@Route(path = "/customer/my_history")
public class MyHistoryActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemClickListener,
        MyHistoryView, OnRefreshListener {

    @BindView(R.id.my_history_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.new_refresh_view)
    SmartRefreshLayout smartRefreshLayout;

    private HistoryShopAdapter historyShopAdapter;
    /**
     * Mixed list of date headers and shop rows that the adapter displays; it is fully rebuilt on
     * each successful load.
     */
    private List<HistoryShopSection> historyShopSectionList = new ArrayList<>();
    private MyHistoryPresenter myHistoryPresenter;
    private LocationDetailEntity currentLocation;

    @Override
    public void initPresenter() {
        myHistoryPresenter = new MyHistoryPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return myHistoryPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // The adapter gets the shop row layout plus a separate layout for the date header rows.
        historyShopAdapter = new HistoryShopAdapter(this, R.layout.adapter_home_page_shop,
                R.layout.header_history_shop_date_des, historyShopSectionList);
        historyShopAdapter.setOnItemClickListener(this);
        historyShopAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyShopAdapter);

        // Load-more is off because the whole history arrives in one response.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);

        currentLocation = SharedPreferenceUtil.getLocationDetailEntity(this);
        ProgressDialogUtil.getInstance().showDialog(this);
        initData();
    }

    /**
     * 请求数据
     */
    private void initData() {
        myHistoryPresenter.getShopListByIds();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Header rows carry no shop, so taps on them do nothing; for shop rows t holds the
        // ShopEntity.
        if (!historyShopSectionList.get(position).isHeader) {
            ARouter.getInstance()
                    .build("/customer/shop_detail")
                    .withObject("shopDetail", historyShopSectionList.get(position).t)
                    .navigation();
        }
    }

    @OnClick(R.id.my_history_back_iv)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is not cleared here; onGetShopListSuccess clears it when the response arrives,
        // so old rows stay visible until then and also stay after a failure.
        initData();
    }

    @Override
    public void onGetShopListSuccess(List<ShopEntity> shopEntityList) {
        smartRefreshLayout.finishRefresh();
        ProgressDialogUtil.dismissDialog();
        // Cleared so the sections are rebuilt from scratch instead of appended.
        historyShopSectionList.clear();

        // Server IDs let each history record be mapped to its position in the returned shop list.
        List<String> shopIdList = new ArrayList<>();
        for (ShopEntity shopEntity : shopEntityList) {
            shopIdList.add(shopEntity.getId());
        }

        // Index i is used on both lists, so each entry in the ID list must match the record at the
        // same index in the RO list.
        List<String> shopHistoryIdList = RealmOfShopHistoryUtil.getShopHistoryIdList();
        List<ShopHistoryRO> shopHistoryROList = RealmOfShopHistoryUtil.getShopHistoryROList();
        // Day of the last header added; it is null until the first matched shop, so that shop
        // always gets a header.
        Date historyDate = null;
        for (int i = 0; i < shopHistoryIdList.size(); i++) {
            // History entries whose shop is missing from the response are skipped and add no
            // header; for a duplicate ID, indexOf returns the first matching shop.
            if (shopIdList.contains(shopHistoryIdList.get(i))) {
                int location = shopIdList.indexOf(shopHistoryIdList.get(i));
                // A header is added only when this record's day differs from the last header's
                // day. Example: records from day A 10:00, day A 08:00 and then day B give header
                // A, shop, shop, header B, shop.
                if (historyDate == null || !DateUtils.isSameDay(historyDate, new Date(shopHistoryROList.get(i).getTime()))) {
                    historyDate = new Date(shopHistoryROList.get(i).getTime());
                    HistoryShopSection historyShopSection = new HistoryShopSection(true, DateUtil.showTimeText(historyDate));
                    historyShopSectionList.add(historyShopSection);
                }
                HistoryShopSection historyShopSection = new HistoryShopSection(shopEntityList.get(location));
                historyShopSectionList.add(historyShopSection);
            }
        }

        // 计算外送时间
        for (HistoryShopSection historyShopSection : historyShopSectionList) {
            if (!historyShopSection.isHeader) {
                // Same formula as the collection list: prepare time plus the line delivery time
                // from the shop's parsed coordinates to the saved location.
                int lineDistributionTime = GaoDeUtil.calculateLineDeliveryTime(Double.parseDouble(historyShopSection.t.getLat()),
                        Double.parseDouble(historyShopSection.t.getLng()), currentLocation.getLat(), currentLocation.getLng());
                historyShopSection.t.setDeliveryAllTime(historyShopSection.t.getPrepareTime() + lineDistributionTime);
            }
        }

        // One notify after the full rebuild refreshes both the headers and the rows.
        historyShopAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetShopListFailure(String message) {
        smartRefreshLayout.finishRefresh();
        ProgressDialogUtil.dismissDialog();
        // On failure the existing sections are kept; only the indicators close and the message is
        // shown.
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
