/*
 * Shows the customer's stored cart grouped by shop, split into shops that can deliver to the saved
 * location and shops that can't, and lets the user either pick one deliverable shop for checkout
 * or mark shops and items for deletion. initData reads shop, commodity and spec records through
 * RealmOfCartUtil into ShopEntity lists that are shared with two adapters. A shop lands in the
 * second list when its straight-line distance exceeds the saved range or its goods total is below
 * its start-delivery price. The isEdit flag decides whether row taps change the payment selection
 * or the delete marks, and the select-all state is kept in step by taps, the select-all button and
 * DeleteSelectOrUnselect events. onDeleteClick writes deletions and recomputed shop totals back to
 * the store, then clears both lists and rebuilds them with initData, while EventBus registration
 * spans onCreate to onDestroy so an OrderCreate event can close the screen.
 */
package com.bralanix.customermodule.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.DeleteSelectOrUnselect;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.OrderCreate;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.CommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.SpecCommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.AllShopCartAdapter;
import com.bralanix.customermodule.adapter.AllShopCartCantBuyAdapter;
import com.bralanix.gaodemaplibrary.util.GaoDeUtil;
import com.bralanix.uilibrary.widget.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path lets other modules open this screen through ARouter, and the activity itself is
 * the row-child click listener for both lists.
 */
@Route(path = "/customer/all_shop_cart")
public class AllShopCartActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.string.login_acknowledge)
    RecyclerView canBuyRecyclerview;
    @BindView(R.string.net_error)
    RecyclerView notBuyRecyclerview;
    @BindView(2131493077)
    TextView editTv;
    @BindView(2131493264)
    RelativeLayout payBottomRl;
    @BindView(2131493067)
    TextView discountTv;
    @BindView(R.string.path_password_eye_mask_strike_through)
    TextView checkTv;
    @BindView(2131493072)
    RelativeLayout editBottomRl;
    @BindView(2131493355)
    ImageView selectAllDeleteIv;
    @BindView(2131493466)
    TextView sumMoneyTv;
    @BindView(2131493045)
    TextView desTv;

    /**
     * Backs the deliverable-shop list; the same list object is handed to canBuyAdapter and is only
     * cleared and refilled in place, never reassigned, so the adapter's reference stays the one
     * this class edits.
     */
    private AllShopCartAdapter canBuyAdapter;
    private List<ShopEntity> canBuyShopCartList = new ArrayList<>();
    private AllShopCartCantBuyAdapter notBuyAdapter;
    /**
     * Shops out of range or below their start-delivery price; on this screen they can only be
     * marked for deletion, never selected for payment.
     */
    private List<ShopEntity> notBuyShopCartList = new ArrayList<>();

    /**
     * False means pay mode, where tapping a deliverable shop selects it for checkout; true means
     * delete mode, where taps toggle delete marks.
     */
    private boolean isEdit = false;
    /**
     * Mirrors the select-all icon: set true only after every shop in both lists was found marked
     * for deletion.
     */
    private boolean isSelectAll = false;

    /**
     * The shop chosen in pay mode, or null when none is; onCheckClick reads the shops' select
     * flags rather than this field.
     */
    private ShopEntity currentSelectBuyShopEntity;

    /**
     * Saved user location, read once in initView; initData and onDeleteClick measure every shop
     * distance from it.
     */
    private LocationDetailEntity currentLocation;

    /**
     * Views must be bound before initView touches them, and the EventBus registration here pairs
     * with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_shop_cart);
        unbinder = ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        initView();
    }

    /**
     * Both adapters wrap this activity's own lists and get layout managers with scrolling turned
     * off. The not-deliverable section starts hidden and initData decides its final visibility;
     * the location must be read before initData because every distance check uses it.
     */
    private void initView() {
        canBuyAdapter = new AllShopCartAdapter(AllShopCartActivity.this,R.layout.adapter_all_shop_cart,canBuyShopCartList);
        canBuyAdapter.bindToRecyclerView(canBuyRecyclerview);
        canBuyAdapter.setOnItemChildClickListener(this);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        canBuyRecyclerview.setLayoutManager(linearLayoutManager);
        canBuyRecyclerview.setAdapter(canBuyAdapter);

        notBuyAdapter = new AllShopCartCantBuyAdapter(AllShopCartActivity.this,R.layout.adapter_cant_buy_shop_cart,notBuyShopCartList);
        notBuyAdapter.bindToRecyclerView(notBuyRecyclerview);
        notBuyAdapter.setOnItemChildClickListener(this);
        NoScrollLinearLayoutManager linearLayoutManager1 = new NoScrollLinearLayoutManager(this);
        linearLayoutManager1.setScrollEnabled(false);
        notBuyRecyclerview.setLayoutManager(linearLayoutManager1);
        notBuyRecyclerview.setAdapter(notBuyAdapter);

        desTv.setVisibility(View.GONE);
        notBuyRecyclerview.setVisibility(View.GONE);

        currentLocation = SharedPreferenceUtil.getLocationDetailEntity(AllShopCartActivity.this);
        initData();

        canBuyAdapter.notifyDataSetChanged();
        notBuyAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds both lists from the cart store: one ShopEntity per stored shop, filled with the
     * stored money fields and an expanded commodity list, then placed in a list by deliverability.
     * It only appends, so callers must clear both lists first, as onDeleteClick does. It also
     * resets the footer to zero totals with checkout disabled, since no shop comes back selected.
     */
    private void initData() {
        List<ShopOfCartRO> shopROList = RealmOfCartUtil.getShopROList();
        for (ShopOfCartRO shopOfCartRO : shopROList) {
            List<CommodityOfCartRo> commodityOfCartRoList = RealmOfCartUtil.getCommodityRoListByShopId(shopOfCartRO.getShopId());

            ShopEntity shopEntity = new ShopEntity();
            if (shopOfCartRO!=null){
                shopEntity.setId(shopOfCartRO.getShopId());
                shopEntity.setShopName(shopOfCartRO.getShopName());
                shopEntity.setPackingMoneyTotal(shopOfCartRO.getPackageMoney());
                shopEntity.setOriginalPackingMoneyTotal(shopOfCartRO.getPackageMoney());
                shopEntity.setCommoditySumPrice(shopOfCartRO.getCommoditySumMoney());
                shopEntity.setDeliveryMoney(shopOfCartRO.getDeliveryMoney());
                shopEntity.setDeliveryMoneyString(shopOfCartRO.getDeliveryMoneyString());
                shopEntity.setOrderPriceDeliveryMoneyString(shopOfCartRO.getOrderPriceDeliveryMoneyString());
                shopEntity.setDiscountDesListString(shopOfCartRO.getDiscountDesListString());
                shopEntity.setIsFreePackFee(shopOfCartRO.getIsFreePackFee());
                shopEntity.setDiscountSumMoney(shopOfCartRO.getDiscountMoney());
                shopEntity.setSum(shopOfCartRO.getSumMoney());
                shopEntity.setLat(shopOfCartRO.getLat());
                shopEntity.setLng(shopOfCartRO.getLng());
                shopEntity.setIsSchool(shopOfCartRO.getIsSchool());
                shopEntity.setDeliveryType(shopOfCartRO.getDeliveryType());
                shopEntity.setPrepareTime(shopOfCartRO.getPrepareTime());
                shopEntity.setStartDeliveryMoney(shopOfCartRO.getStartDeliveryMoney());
                // The shop's basic packing fee is kept apart from the packing total; onDeleteClick
                // adds it once when a remaining item has no packing fee of its own.
                shopEntity.setPackFee(shopOfCartRO.getBasicPackageMoney());
                shopEntity.setDiscountDeliveryFee(shopOfCartRO.getDiscountDeliveryFee());
                shopEntity.setPlatformDiscountDeliveryFee(shopOfCartRO.getPlatformDiscountDeliveryFee());
            }

            List<CommodityEntity> commodityList = new ArrayList<>();
            // setCommodityList is only called when the store holds commodities for this shop.
            if (commodityOfCartRoList!=null&&commodityOfCartRoList.size()>0){
                for (CommodityOfCartRo commodityOfCartRo : commodityOfCartRoList) {
                    // A commodity without specs becomes one row; a spec commodity becomes one row
                    // per stored spec, each keeping both the commodity and the spec store ids so
                    // deletion can target either record.
                    if (commodityOfCartRo.getIsSpec()==0){
                        CommodityEntity commodityEntity = new CommodityEntity();
                        commodityEntity.setId(commodityOfCartRo.getCommodityId());
                        commodityEntity.setRealmCommodityId(commodityOfCartRo.getId());
                        commodityEntity.setIconUrl(commodityOfCartRo.getCommodityIcon());
                        commodityEntity.setName(commodityOfCartRo.getCommodityName());
                        commodityEntity.setBuyNum(commodityOfCartRo.getBuyNum());
                        commodityEntity.setPrice(commodityOfCartRo.getPrice());
                        commodityEntity.setDiscountPrice(commodityOfCartRo.getDiscountPrice());
                        commodityEntity.setIsSpec(commodityOfCartRo.getIsSpec());
                        commodityEntity.setPackFee(commodityOfCartRo.getPackFee());
                        commodityList.add(commodityEntity);
                    }else {
                        List<SpecCommodityOfCartRo> specCommodityOfCartRoList = RealmOfCartUtil.getSpecCommodityListByCommodityId(commodityOfCartRo.getCommodityId());
                        for (SpecCommodityOfCartRo specCommodityOfCartRo : specCommodityOfCartRoList) {
                            CommodityEntity commodityEntity = new CommodityEntity();
                            commodityEntity.setId(commodityOfCartRo.getCommodityId());
                            commodityEntity.setRealmCommodityId(commodityOfCartRo.getId());
                            commodityEntity.setRealmSpecId(specCommodityOfCartRo.getId());
                            commodityEntity.setIconUrl(commodityOfCartRo.getCommodityIcon());
                            commodityEntity.setName(commodityOfCartRo.getCommodityName());
                            commodityEntity.setBuyNum(specCommodityOfCartRo.getBuyNum());
                            // Spec rows are priced as base plus spec total: a base price of 1000
                            // with a spec total of 200 gives 1200, and a base discount price of
                            // 800 gives a discount price of 1000.
                            commodityEntity.setPrice(commodityOfCartRo.getPrice()+specCommodityOfCartRo.getTotalPrice());
                            // A spec row gets a discount price only when the base commodity has
                            // one; otherwise that setter is not called for the row.
                            if (commodityOfCartRo.getDiscountPrice()>0){
                                commodityEntity.setDiscountPrice(commodityOfCartRo.getDiscountPrice()+specCommodityOfCartRo.getTotalPrice());
                            }
                            commodityEntity.setSpecDesc(specCommodityOfCartRo.getOptionNameListDes());
                            commodityEntity.setPackFee(commodityOfCartRo.getPackFee());
                            commodityEntity.setIsSpec(commodityOfCartRo.getIsSpec());
                            commodityEntity.setOptionIdListString(specCommodityOfCartRo.getOptionListString());
                            commodityList.add(commodityEntity);
                        }
                    }
                }
                shopEntity.setCommodityList(commodityList);
            }

            //如果路程超出距离或者商品金额小于起送价，则要放入不可配送
            double distance = GaoDeUtil.calculateLineDistance(currentLocation.getLat(),currentLocation.getLng(),Double.parseDouble(shopEntity.getLat()),Double.parseDouble(shopEntity.getLng()));
            // Example: a shop with 1500 in goods and a start-delivery price of 2000 goes to the
            // not-deliverable list even when in range. Both branches clear the select flag, so
            // after any reload no shop is chosen for payment.
            if (distance>SharedPreferenceUtil.getRange(this)||shopEntity.getCommoditySumPrice()<shopEntity.getStartDeliveryMoney()){
                shopEntity.setSelect(false);
                notBuyShopCartList.add(shopEntity);
            }else {
                shopEntity.setSelect(false);
                canBuyShopCartList.add(shopEntity);
            }
        }

        discountTv.setText("总优惠 ¥0");
        sumMoneyTv.setText("合计 ¥0");
        if (canBuyShopCartList.size()>0){
            canBuyRecyclerview.setVisibility(View.VISIBLE);
        }else {
            canBuyRecyclerview.setVisibility(View.GONE);
        }
        checkTv.setText("去结算");
        // Checkout starts disabled and is enabled only when a shop is selected in pay mode.
        checkTv.setEnabled(false);
        checkTv.setClickable(false);

        // desTv is shown and hidden together with the not-deliverable list.
        if (notBuyShopCartList.size()>0){
            desTv.setVisibility(View.VISIBLE);
            notBuyRecyclerview.setVisibility(View.VISIBLE);
        }else {
            desTv.setVisibility(View.GONE);
            notBuyRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * No presenter is used; this screen works on the cart store directly.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick(2131492930)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Gathers every deliverable shop whose select flag is set and hands them to
     * PayConfirmActivity. Selecting a shop in pay mode clears all others, so the list holds at
     * most one shop, and the button is disabled while none is selected.
     */
    @OnClick(2131492956)
    public void onCheckClick(View view) {
        List<ShopEntity> currentSelectBuyShopList = new ArrayList<>();
        for (ShopEntity shopEntity : canBuyShopCartList) {
            if (shopEntity.isSelect()){
                currentSelectBuyShopList.add(shopEntity);
            }
        }
        PayConfirmActivity.launch(AllShopCartActivity.this,currentSelectBuyShopList);
    }

    /**
     * Routes a row-child tap by adapter type; position indexes the list behind that adapter.
     * Deliverable rows follow the current mode, while not-deliverable rows are always treated as
     * delete toggles.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof AllShopCartAdapter){
            ShopEntity shopEntity = canBuyShopCartList.get(position);
            if (isEdit){//在编辑删除状态
                if (shopEntity.isDeleteSelect()){
                    shopEntity.setDeleteSelect(false);
                    canBuyAdapter.notifyItemChanged(position);

                    // Any unmark means not everything is marked, so select-all is cleared without
                    // scanning.
                    isSelectAll = false;
                    selectAllDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
                }else {
                    shopEntity.setDeleteSelect(true);
                    canBuyAdapter.notifyItemChanged(position);

                    // Select-all turns on only when every shop in both lists is marked, and the
                    // second list is checked only if the first passed. An empty list counts as
                    // fully marked, so with no deliverable shops, marking all not-deliverable ones
                    // is enough.
                    boolean isCanBuyAllDeleteSelect = true;
                    for (ShopEntity shop : canBuyShopCartList) {
                        if (!shop.isDeleteSelect()){
                            isCanBuyAllDeleteSelect = false;
                            break;
                        }
                    }
                    boolean isNoBuyAllDeleteSelect = false;
                    if (isCanBuyAllDeleteSelect){
                        isNoBuyAllDeleteSelect = true;
                        for (ShopEntity shop : notBuyShopCartList) {
                            if (!shop.isDeleteSelect()){
                                isNoBuyAllDeleteSelect = false;
                                break;
                            }
                        }
                    }
                    if (isCanBuyAllDeleteSelect&&isNoBuyAllDeleteSelect){
                        isSelectAll = true;
                        selectAllDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
                    }
                }
            }else {//在支付加入购物车状态
                if (shopEntity.isSelect()){
                    shopEntity.setSelect(false);

                    // Deselecting the chosen shop resets the footer to zero totals and disables
                    // checkout.
                    discountTv.setText("总优惠 ¥0");
                    sumMoneyTv.setText("合计 ¥0");
                    checkTv.setClickable(false);
                    checkTv.setEnabled(false);
                    canBuyAdapter.notifyItemChanged(position);

                    currentSelectBuyShopEntity = null;
                }else {
                    // Selection is exclusive: all flags are cleared first, and the whole list is
                    // refreshed because the row that was selected before also changes.
                    for (ShopEntity shop : canBuyShopCartList) {
                        shop.setSelect(false);
                    }
                    shopEntity.setSelect(true);

                    // The footer shows the shop's stored discount and sum, converted for display
                    // by PennyToYuanUtil.
                    discountTv.setText("总优惠 ¥"+PennyToYuanUtil.pennyToYuan(shopEntity.getDiscountSumMoney()));
                    sumMoneyTv.setText("合计 ¥"+PennyToYuanUtil.pennyToYuan(shopEntity.getSum()));
                    checkTv.setClickable(true);
                    checkTv.setEnabled(true);
                    canBuyAdapter.notifyDataSetChanged();

                    currentSelectBuyShopEntity = shopEntity;
                }
            }
        }else if (adapter instanceof AllShopCartCantBuyAdapter){
            ShopEntity shopEntity = notBuyShopCartList.get(position);
            if (shopEntity.isDeleteSelect()){
                shopEntity.setDeleteSelect(false);
                notBuyAdapter.notifyItemChanged(position);

                isSelectAll = false;
                selectAllDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
            }else {
                shopEntity.setDeleteSelect(true);
                notBuyAdapter.notifyItemChanged(position);

                boolean isCanBuyAllDeleteSelect = true;
                for (ShopEntity shop : canBuyShopCartList) {
                    if (!shop.isDeleteSelect()){
                        isCanBuyAllDeleteSelect = false;
                        break;
                    }
                }
                boolean isNoBuyAllDeleteSelect = false;
                if (isCanBuyAllDeleteSelect){
                    isNoBuyAllDeleteSelect = true;
                    for (ShopEntity shop : notBuyShopCartList) {
                        if (!shop.isDeleteSelect()){
                            isNoBuyAllDeleteSelect = false;
                            break;
                        }
                    }
                }
                if (isCanBuyAllDeleteSelect&&isNoBuyAllDeleteSelect){
                    isSelectAll = true;
                    selectAllDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
                }
            }
        }
    }

    /**
     * Toggles between pay mode and delete mode and swaps the bottom bars. Leaving delete mode
     * drops all delete marks; entering it drops the pay selection and zeroes the footer, so
     * neither kind of mark survives a mode switch. The adapters learn the new mode through
     * setIsEdit.
     */
    @OnClick(2131493077)
    public void onEditClick(View view) {
        if (isEdit){
            isEdit = false;
            isSelectAll = false;
            selectAllDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
            editTv.setText("编辑");
            editBottomRl.setVisibility(View.GONE);
            payBottomRl.setVisibility(View.VISIBLE);

            for (ShopEntity shopEntity : canBuyShopCartList) {
                shopEntity.setDeleteSelect(false);
            }
            canBuyAdapter.setIsEdit(isEdit);
            for (ShopEntity shopEntity : notBuyShopCartList) {
                shopEntity.setDeleteSelect(false);
            }
            notBuyAdapter.setIsEdit(isEdit);
        }else {
            isEdit = true;
            editTv.setText("取消");
            discountTv.setText("总优惠 ¥0");
            sumMoneyTv.setText("合计 ¥0");
            checkTv.setClickable(false);
            checkTv.setEnabled(false);
            currentSelectBuyShopEntity = null;
            editBottomRl.setVisibility(View.VISIBLE);
            payBottomRl.setVisibility(View.GONE);

            for (ShopEntity shopEntity : canBuyShopCartList) {
                shopEntity.setSelect(false);
            }
            canBuyAdapter.setIsEdit(isEdit);
            for (ShopEntity shopEntity : notBuyShopCartList) {
                shopEntity.setSelect(false);
            }
            notBuyAdapter.setIsEdit(isEdit);
        }
    }

    /**
     * Marks or unmarks every shop in both lists at once and flips the select-all icon to match.
     */
    @OnClick(2131493355)
    public void onSelectAllDeleteClick(View view) {
        if (isSelectAll){
            isSelectAll = false;
            selectAllDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
            for (ShopEntity shopEntity : canBuyShopCartList) {
                shopEntity.setDeleteSelect(false);
            }
            canBuyAdapter.notifyDataSetChanged();
            for (ShopEntity shopEntity : notBuyShopCartList) {
                shopEntity.setDeleteSelect(false);
            }
            notBuyAdapter.notifyDataSetChanged();
        }else {
            isSelectAll = true;
            selectAllDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
            for (ShopEntity shopEntity : canBuyShopCartList) {
                shopEntity.setDeleteSelect(true);
            }
            canBuyAdapter.notifyDataSetChanged();
            for (ShopEntity shopEntity : notBuyShopCartList) {
                shopEntity.setDeleteSelect(true);
            }
            notBuyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies delete marks to the cart store, then reloads the screen from it. Wholly marked shops
     * lose their shop, commodity and spec records. For every other deliverable shop, flagged items
     * are removed and the shop's money fields are recomputed from the items left, even when none
     * were flagged.
     */
    @OnClick(2131493022)
    public void onDeleteClick(View view) {
        for (ShopEntity shopEntity : canBuyShopCartList) {
            if (shopEntity.isDeleteSelect()){//店整个删除，则把店和商品删除
                ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopEntity.getId());
                RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
                RealmOfCartUtil.deleteCommodityRoList(shopEntity.getId());
                // Spec records are removed by commodity id, so each spec commodity's spec list is
                // deleted separately.
                for (CommodityEntity commodityEntity : shopEntity.getCommodityList()) {
                    if (commodityEntity.getIsSpec()==1){
                        RealmOfCartUtil.deleteSpecCommodityRoList(commodityEntity.getId());
                    }
                }
            }else {//店铺部分删除，则删除选中的商品，并重新计算店铺的配送价和优惠
                boolean isHavePackFee = false;//是否有商品没有单品打包费，需要加店铺打包费
                int commoditySumMoney = 0;//商品总价
                int commoditySumDiscount = 0;//商品单品总优惠
                int packFeeSum = 0;//打包费总和
                // Example for a kept item priced 1200 with discount price 1000 and count 2: it
                // adds 2000 to the goods total and 400 to the item discount.
                for (CommodityEntity commodityEntity : shopEntity.getCommodityList()) {
                    if (commodityEntity.isSelectToDelete()){
                        if (commodityEntity.getIsSpec()==0){
                            RealmOfCartUtil.deleteCommodityRo(commodityEntity.getRealmCommodityId());
                        }else {
                            List<SpecCommodityOfCartRo> listTemp = RealmOfCartUtil.getSpecCommodityListByCommodityId(commodityEntity.getId());
                            if (listTemp.size()>1){//该商品有多个规格，只删除该规格
                                CommodityOfCartRo commodityOfCartRo = RealmOfCartUtil.getCommodityRo(shopEntity.getId(),commodityEntity.getId());
                                // The parent commodity's count covers all its specs, so removing
                                // one spec subtracts that spec's count from it.
                                commodityOfCartRo.setBuyNum(commodityOfCartRo.getBuyNum()-commodityEntity.getBuyNum());
                                RealmOfCartUtil.updateCommodityRo(commodityOfCartRo);

                                RealmOfCartUtil.deleteSpecCommodityRo(commodityEntity.getRealmSpecId());
                            }else {//该商品只有一个规格，删除商品
                                RealmOfCartUtil.deleteSpecCommodityRo(commodityEntity.getRealmSpecId());
                                RealmOfCartUtil.deleteCommodityRo(commodityEntity.getRealmCommodityId());
                            }
                        }
                    }else {
                        if (commodityEntity.getDiscountPrice()>0){
                            commoditySumMoney +=commodityEntity.getDiscountPrice()*commodityEntity.getBuyNum();
                            commoditySumDiscount += (commodityEntity.getPrice()-commodityEntity.getDiscountPrice())*commodityEntity.getBuyNum();
                        }else {
                            commoditySumMoney +=commodityEntity.getPrice()*commodityEntity.getBuyNum();
                        }
                        // An item with no packing fee of its own triggers the shop's basic packing
                        // fee, which is added once after the loop however many such items remain.
                        if (commodityEntity.getPackFee()<=0){
                            isHavePackFee = true;
                        }else {
                            packFeeSum += commodityEntity.getPackFee()*commodityEntity.getBuyNum();
                        }
                    }
                }
                /************************删除商品后更新订单，start************************/
                double shopLat = Double.parseDouble(shopEntity.getLat());
                double shopLng = Double.parseDouble(shopEntity.getLng());
                float distance = GaoDeUtil.calculateLineDistance(shopLat,shopLng,currentLocation.getLat(),currentLocation.getLng());//配送路线直线距离
                if (isHavePackFee){
                    packFeeSum +=shopEntity.getPackFee();
                }
                ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopEntity.getId());
                int discountMoney = 0;
                String discountListStr = shopEntity.getDiscountDesListString();
                // Full-reduction tiers are comma-separated threshold/amount pairs. The loop keeps
                // the amount of the last tier whose threshold is at most the goods total and stops
                // at the first one above it, so tiers must be in ascending order: with
                // 2000/300,4000/800 and a total of 3500, discountMoney is 300.
                if (StringUtil.isNotEmpty(discountListStr)){
                    String[] strArrayMain = discountListStr.split(",");
                    discountLoop:for (String temp : strArrayMain) {
                        String[] strArraySub = temp.split("/");
                        int moneyTemp = Integer.parseInt(strArraySub[0]);
                        if (moneyTemp<=commoditySumMoney){
                            discountMoney = Integer.parseInt(strArraySub[1]);
                        }else {
                            break discountLoop;
                        }
                    }
                }
                int afterDiscountMoney = commoditySumMoney-discountMoney;
                // Delivery tiers are comma-separated km/fee pairs. Each visited tier sets the fee,
                // and the loop stops at the first tier whose distance in meters reaches the
                // straight-line distance; if none does, the last tier's fee stays. With
                // 3/500,5/800 and 4200 m, the first tier is passed over and the fee is 800.
                int deliveryMoney = 0;//配送价
                int defaultDeliveryMoney = -1;//按距离的配送价
                int lastDistanceKm = -1;
                String deliveryMoneyListStr = shopEntity.getDeliveryMoneyString();
                String[] deliveryMoneyArrayMain = deliveryMoneyListStr.split(",");
                deliverMoneyLoop:for (String temp : deliveryMoneyArrayMain) {
                    String[] deliveryMoneyArraySub = temp.split("/");
                    int currentDistanceKm = Integer.parseInt(deliveryMoneyArraySub[0]);
                    defaultDeliveryMoney = Integer.parseInt(deliveryMoneyArraySub[1]);
                    deliveryMoney = defaultDeliveryMoney;
                    // lastDistanceKm stays negative only while on the first tier, so the
                    // order-price fee can replace the distance fee only when the first tier
                    // already covers the distance.
                    if (lastDistanceKm<0){
                        int currentDistanceMeter = currentDistanceKm*1000;
                        if (currentDistanceMeter<distance){
                            lastDistanceKm = currentDistanceKm;
                        }else {
                            int orderPriceDeliveryMoney = -1;//订单额的配送价
                            if (StringUtil.isNotEmpty(shopEntity.getOrderPriceDeliveryMoneyString())){
                                String orderPriceDeliveryMoneyStr = shopEntity.getOrderPriceDeliveryMoneyString();
                                String[] orderPriceDeliverMoneyArrayMain = orderPriceDeliveryMoneyStr.split(",");
                                // Order-price tiers are price/fee pairs compared with the goods
                                // total after full reduction plus packing fees, keeping the last
                                // tier reached in ascending order. Example: 3000/0 with 3200 after
                                // reduction and 200 packing gives a fee of 0, which still replaces
                                // the distance fee because only a negative result means no tier
                                // matched.
                                orderDeliverMoneyLoop:for (String deliveryOrderMoneyStr : orderPriceDeliverMoneyArrayMain) {
                                    String[] deliverOrderMoneyArraySub = deliveryOrderMoneyStr.split("/");
                                    int currentOrderPrice = Integer.parseInt(deliverOrderMoneyArraySub[0]);
                                    int orderDeliveryMoney = Integer.parseInt(deliverOrderMoneyArraySub[1]);
                                    if (currentOrderPrice<=(afterDiscountMoney+packFeeSum)){
                                        orderPriceDeliveryMoney = orderDeliveryMoney;
                                    }else {
                                        break orderDeliverMoneyLoop;
                                    }
                                }
                                if (orderPriceDeliveryMoney>=0){
                                    deliveryMoney = orderPriceDeliveryMoney;
                                }
                            }
                            break deliverMoneyLoop;
                        }
                    }else {
                        int currentDistanceMeter = currentDistanceKm*1000;
                        if (currentDistanceMeter<distance){
                            lastDistanceKm = currentDistanceKm;
                        }else {
                            break deliverMoneyLoop;
                        }
                    }
                }
                // For delivery types other than 1 and 2, both the sum and the discount stay zero.
                int sumMoney = 0;
                int discountTemp = 0;
                if (shopEntity.getDeliveryType()==1){//专送
                    // The test uses the fee charged, an order-price fee where one replaced the
                    // distance fee. If the fee left after both reductions is not positive, delivery
                    // counts as free and the whole fee is booked as discount.
                    if (deliveryMoney-shopEntity.getDiscountDeliveryFee()-shopEntity.getPlatformDiscountDeliveryFee()>0){
                        // Example: 3200 after reduction, fee 800, packing 200, shop reduction 300
                        // and platform reduction 100 give a sum of 3800, and the discount grows by
                        // 400.
                        sumMoney = afterDiscountMoney+deliveryMoney+packFeeSum-shopEntity.getDiscountDeliveryFee()-shopEntity.getPlatformDiscountDeliveryFee();
                        discountTemp = commoditySumDiscount+discountMoney+shopEntity.getDiscountDeliveryFee();
                        discountTemp = discountTemp + shopEntity.getPlatformDiscountDeliveryFee();
                    }else {
                        sumMoney = afterDiscountMoney+packFeeSum;
                        discountTemp = commoditySumDiscount+discountMoney+deliveryMoney;
                    }
                }else if (shopEntity.getDeliveryType()==2){//爆单
                    // Type 2 applies only the shop's delivery reduction, not the platform one.
                    // When the fee left is not positive, the fee is left out of the sum and
                    // counted wholly as discount.
                    if (deliveryMoney-shopEntity.getDiscountDeliveryFee()>0){
                        sumMoney = afterDiscountMoney+deliveryMoney+packFeeSum-shopEntity.getDiscountDeliveryFee();
                        discountTemp = commoditySumDiscount+discountMoney+shopEntity.getDiscountDeliveryFee();
                    }else {
                        sumMoney = afterDiscountMoney+packFeeSum;
                        discountTemp = commoditySumDiscount+discountMoney+deliveryMoney;
                    }
                }
                // The stored discount is never negative.
                if (discountTemp>0){
                    shopOfCartRO.setDiscountMoney(discountTemp);
                }else {
                    shopOfCartRO.setDiscountMoney(0);
                }
                shopOfCartRO.setDeliveryMoney(deliveryMoney);
                shopOfCartRO.setSumMoney(sumMoney);
                // This stores the goods total before the full reduction, which initData reads
                // back as the commodity sum that is compared with the start-delivery price.
                shopOfCartRO.setCommoditySumMoney(commoditySumMoney);
                shopOfCartRO.setPackageMoney(packFeeSum);
                RealmOfCartUtil.updateShopOfCartRO(shopOfCartRO);
                /************************删除商品后更新订单，end*************************/
            }
        }
        // Flagged items inside not-deliverable shops are not processed; only shops marked whole
        // are removed.
        for (ShopEntity shopEntity : notBuyShopCartList) {
            if (shopEntity.isDeleteSelect()){//店整个删除，则把店和商品删除
                ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopEntity.getId());
                RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
                RealmOfCartUtil.deleteCommodityRoList(shopEntity.getId());
                for (CommodityEntity commodityEntity : shopEntity.getCommodityList()) {
                    if (commodityEntity.getIsSpec()==1){
                        RealmOfCartUtil.deleteSpecCommodityRoList(commodityEntity.getId());
                    }
                }
            }
        }

        // Deletion always ends in pay mode. Both lists are cleared before initData because it only
        // appends, and the adapters are then told the new mode.
        isEdit = false;
        isSelectAll = false;
        editTv.setText("编辑");
        editBottomRl.setVisibility(View.GONE);
        payBottomRl.setVisibility(View.VISIBLE);

        canBuyShopCartList.clear();
        notBuyShopCartList.clear();
        initData();
        canBuyAdapter.setIsEdit(isEdit);
        notBuyAdapter.setIsEdit(isEdit);
    }

    /**
     * Closes this screen once an OrderCreate event is posted on EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCreate(OrderCreate orderCreate) {
        finish();
    }

    /**
     * Keeps select-all in step with delete marks changed outside this activity's click handlers: a
     * select event runs the same all-shops check as onItemChildClick, and an unselect event clears
     * select-all at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHaveShopDeleteSelectOrUnselect(DeleteSelectOrUnselect deleteSelectOrUnselect) {
        if (deleteSelectOrUnselect.isSelect()){
            boolean isCanBuyAllDeleteSelect = true;
            for (ShopEntity shop : canBuyShopCartList) {
                if (!shop.isDeleteSelect()){
                    isCanBuyAllDeleteSelect = false;
                    break;
                }
            }
            boolean isNoBuyAllDeleteSelect = false;
            if (isCanBuyAllDeleteSelect){
                isNoBuyAllDeleteSelect = true;
                for (ShopEntity shop : notBuyShopCartList) {
                    if (!shop.isDeleteSelect()){
                        isNoBuyAllDeleteSelect = false;
                        break;
                    }
                }
            }
            if (isCanBuyAllDeleteSelect&&isNoBuyAllDeleteSelect){
                isSelectAll = true;
                selectAllDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
            }
        }else {
            isSelectAll = false;
            selectAllDeleteIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
        }
    }

    /**
     * Unregistering here ends the EventBus subscription started in onCreate, so no events reach a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
