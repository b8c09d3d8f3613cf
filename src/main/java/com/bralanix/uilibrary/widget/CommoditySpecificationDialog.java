/*
 * Shows a full-screen dialog where the user picks one option per specification of a commodity and
 * manages how many units of that exact option combination sit in the shop's cart. On creation it
 * looks for a stored spec record of the commodity, restores its selections, or clears the
 * commodity from the cart and falls back to each spec's first option. Each option click recomputes
 * the price and description and looks up the stored record for the new combination, which becomes
 * currentSpecCommodityOfCartRo. The add, reduce and add-to-cart buttons change that record and the
 * commodity's count through RealmOfCartUtil. Each change posts EventBus events so the cart totals
 * and the list item at commodityPosition can refresh.
 */
package com.bralanix.uilibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OptionEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.SpecificationEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.CreateShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.UpdateCommodityBuyNum;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.UpdateSumMoneyAndDiscountMoney;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.CommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.SpecCommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.R2;
import com.bralanix.uilibrary.adapter.SpecOptionAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 商品规格选择Dialog
 */

public abstract class CommoditySpecificationDialog extends Dialog {

    /**
     * Bound by ButterKnife in onCreate, and again in onAttachedToWindow after a detach. After
     * initView runs, every path that sets buyNumRl to VISIBLE also sets addToCartTv to GONE, and
     * the reverse.
     */
    @BindView(R2.id.buyNum_rl)
    RelativeLayout buyNumRl;
    @BindView(R2.id.addToCart_tv)
    TextView addToCartTv;
    @BindView(R2.id.buyNum_tv)
    TextView buyNumTv;
    @BindView(R2.id.commodityName_tv)
    TextView commodityNameTv;
    @BindView(R2.id.sumMoney_tv)
    TextView sumMoneyTv;
    @BindView(R2.id.selectSpeDes_tv)
    TextView selectSpeDesTv;
    @BindView(R2.id.linearLayout)
    LinearLayout linearLayout;


    /**
     * Used to inflate one row per specification and to build each row's GridLayoutManager.
     */
    private Context context;
    private Unbinder unbinder;
    private List<SpecificationEntity> specificationEntityList;//规格列表
    private CommodityEntity commodityEntity;
    /**
     * Key for every cart lookup of the commodity record and the shop record, and the payload of
     * UpdateSumMoneyAndDiscountMoney.
     */
    private String shopId;
    /**
     * Sent in every UpdateCommodityBuyNum event together with the signed change in count.
     */
    private int commodityPosition;//对应的点击了item的position
    /**
     * Cart record for the combination now selected, or null when that combination is not in the
     * cart; the add and reduce handlers read and change it.
     */
    private SpecCommodityOfCartRo currentSpecCommodityOfCartRo;

    /**
     * Leaves the spec list, commodity and shop id unset, and initView reads all of them, so only
     * the six-argument constructor gives a working dialog.
     */
    public CommoditySpecificationDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Stores the inputs only; no cart access or view work happens until onCreate.
     */
    public CommoditySpecificationDialog(@NonNull Context context, int themeResId, List<SpecificationEntity> specificationEntityList, CommodityEntity commodityEntity, String shopId, int commodityPosition) {
        super(context, themeResId);
        this.context = context;
        this.specificationEntityList = specificationEntityList;
        this.commodityEntity = commodityEntity;
        this.shopId = shopId;
        this.commodityPosition = commodityPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commodity_specification);
        unbinder = ButterKnife.bind(this);
        // Stretches the dialog window to fill the screen in both directions.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Back and outside touches do not close the dialog, so it closes only through close_iv,
        // which also calls onDismiss.
        setCancelable(false);

        // Must follow ButterKnife.bind, because initView writes to the bound views.
        initView();
    }

    /**
     * Restores the stored combination when every spec and option still matches it; otherwise it
     * clears the commodity from the cart and hands over to initNoRoView.
     */
    private void initView() {
        commodityNameTv.setText(commodityEntity.getName());
        //判断数据库中该商家对应的该商品 是否还存在 存在取出使用  不存在则以默认状态初始化界面
        List<SpecCommodityOfCartRo> specCommodityOfCartRoList = RealmOfCartUtil.getSpecCommodityListByCommodityId(commodityEntity.getId());
        // Only the first stored spec record of the commodity is used to restore the selection.
        if (specCommodityOfCartRoList.size() > 0) {//有 则初始化
            SpecCommodityOfCartRo ro = specCommodityOfCartRoList.get(0);
            int sumPrice = 0;
            String optionNameString = "";
            String optionString = ro.getOptionListString();
            // The stored string holds "specId/optionId" pairs joined by commas, as built in
            // onAddToCartClick; for example "3/11,5/20" splits into two elements.
            String[] oArray = optionString.split(",");
            // With "3/11,5/20" stored and three specs now offered, the counts differ (2 vs 3), so
            // the whole cart entry for this commodity is removed.
            if (oArray.length != specificationEntityList.size()) {//规格数量不同则清空咯
                RealmOfCartUtil.deleteSpecCommodityRoList(commodityEntity.getId());

                // Cleanup order: spec records, then the commodity record, then the shop record
                // only if it has no commodities left.
                CommodityOfCartRo commodityRO = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());
                if (commodityRO != null) {
                    //删除更新的商品
                    RealmOfCartUtil.deleteCommodityRo(commodityRO.getId());
                }
                //判断该商家购物车是否还有商品 没有的话删除该商家
                ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
                // The shop record was fetched first, and it is deleted only when this list comes
                // back empty.
                List<CommodityOfCartRo> list = RealmOfCartUtil.getCommodityRoListByShopId(shopId);
                if (list.size() == 0) {
                    if (shopOfCartRO != null) {
                        RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
                    }
                }
                EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));//重置购物车总金额以及优惠后需要支付的金额
                // The negative of the current count is read before it is set to 0, so the list
                // item loses exactly the units that were removed.
                EventBus.getDefault().post(new UpdateCommodityBuyNum(commodityPosition, -commodityEntity.getBuyNum()));
                commodityEntity.setBuyNum(0);

                // Rebuilds the rows from default selections; the early return keeps the restore
                // path below from running on the cleared state.
                initNoRoView();
                return;
            }
            // For each spec, marks the stored option as selected and every other option as
            // unselected, and adds the stored option's price and name.
            for (SpecificationEntity specificationEntity : specificationEntityList) {
                // The spec id is matched as the "specId/" head of a stored element. If it is absent,
                // the spec list has changed and the cart entry is cleared below.
                if (("," + optionString).contains("," + specificationEntity.getId() + "/")) {//规格修改了则清空咯
                    locked:
                    for (String array : oArray) {
                        if (array.startsWith(specificationEntity.getId() + "/")) {
                            // Takes the part after the slash: "5/20" gives "20".
                            String optionIdString = array.split("/")[1];
                            boolean existOption = false;
                            for (OptionEntity optionEntity : specificationEntity.getOptionList()) {
                                // Compares as strings, so the numeric id is turned into text
                                // first.
                                if (optionIdString.equalsIgnoreCase(optionEntity.getId() + "")) {
                                    existOption = true;
                                    sumPrice += optionEntity.getPrice();
                                    // Each piece looks like " Large +", and the trailing plus is
                                    // trimmed once all specs are done.
                                    optionNameString += " " + optionEntity.getName() + " +";
                                    optionEntity.setSelect(true);
                                } else {
                                    optionEntity.setSelect(false);
                                }
                            }
                            // The stored option id no longer appears in this spec's options, so
                            // the stored combination cannot be shown and the cart entry is
                            // cleared.
                            if (!existOption) {
                                //删除全部该商品下的所有规格
                                RealmOfCartUtil.deleteSpecCommodityRoList(commodityEntity.getId());

                                CommodityOfCartRo commodityRO = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());
                                if (commodityRO != null) {
                                    //删除更新的商品
                                    RealmOfCartUtil.deleteCommodityRo(commodityRO.getId());
                                }
                                //判断该商家购物车是否还有商品 没有的话删除该商家
                                ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
                                List<CommodityOfCartRo> list = RealmOfCartUtil.getCommodityRoListByShopId(shopId);
                                if (list.size() == 0) {
                                    if (shopOfCartRO != null) {
                                        RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
                                    }
                                }
                                EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));//重置购物车总金额以及优惠后需要支付的金额
                                EventBus.getDefault().post(new UpdateCommodityBuyNum(commodityPosition, -commodityEntity.getBuyNum()));
                                commodityEntity.setBuyNum(0);

                                initNoRoView();
                                return;
                            }
                            // Stops at the element that holds this spec id, so each spec
                            // contributes at most one price and one name.
                            break locked;
                        }
                    }

                } else {
                    //删除全部该商品下的所有规格
                    RealmOfCartUtil.deleteSpecCommodityRoList(commodityEntity.getId());

                    CommodityOfCartRo commodityRO = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());
                    if (commodityRO != null) {
                        //删除更新的商品
                        RealmOfCartUtil.deleteCommodityRo(commodityRO.getId());
                    }
                    //判断该商家购物车是否还有商品 没有的话删除该商家
                    ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
                    List<CommodityOfCartRo> list = RealmOfCartUtil.getCommodityRoListByShopId(shopId);
                    if (list.size() == 0) {
                        if (shopOfCartRO != null) {
                            RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
                        }
                    }
                    EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));//重置购物车总金额以及优惠后需要支付的金额
                    EventBus.getDefault().post(new UpdateCommodityBuyNum(commodityPosition, -commodityEntity.getBuyNum()));
                    commodityEntity.setBuyNum(0);

                    initNoRoView();
                    return;
                }
            }
            // Builds one row per spec; the selections set above are already on the option
            // entities, so each adapter shows the restored choice.
            for (int i = 0; i < specificationEntityList.size(); i++) {
                View v = LayoutInflater.from(context).inflate(R.layout.layout_spec_and_option_list, null);
                SpecificationEntity specificationEntity = specificationEntityList.get(i);
                TextView specName_tv = v.findViewById(R.id.spec_name_tv);
                specName_tv.setText(specificationEntity.getName());

                RecyclerView optionRecyclerView = v.findViewById(R.id.option_recyclerview);

                // The adapter and the click handler share this list, so selection flags set here
                // are what the adapter draws.
                final List<OptionEntity> mOptionEntities = specificationEntity.getOptionList();
                // Options are laid out three per grid row.
                optionRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                final SpecOptionAdapter optionAdapter = new SpecOptionAdapter(R.layout.adapter_spec_option, mOptionEntities);
                optionRecyclerView.setAdapter(optionAdapter);
                optionAdapter.bindToRecyclerView(optionRecyclerView);

                // Clicking an unselected option makes it the only selected one in its spec;
                // clicking the selected option does nothing.
                optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (!mOptionEntities.get(position).isSelect()) {
                            for (OptionEntity optionEntity : mOptionEntities) {
                                optionEntity.setSelect(false);
                            }
                            mOptionEntities.get(position).setSelect(true);
                            optionAdapter.notifyDataSetChanged();
                            // Looks up the cart record after the selection flags change, so the
                            // lookup sees the new combination.
                            SpecCommodityOfCartRo newSpecCommodityRo = onOptionItemClick(position, mOptionEntities);
                            String nameDes = "";
                            int newSumPrice = 0;
                            // Recomputes over all specs, not only the clicked one, because price
                            // and description cover the whole combination; only the first selected
                            // option per spec counts.
                            for (int i = 0; i < specificationEntityList.size(); i++) {
                                SpecificationEntity specificationEntity = specificationEntityList.get(i);
                                optionLock:
                                for (int o = 0; o < specificationEntity.getOptionList().size(); o++) {
                                    OptionEntity optionEntity = specificationEntity.getOptionList().get(o);
                                    if (optionEntity.isSelect()) {
                                        newSumPrice += optionEntity.getPrice();
                                        nameDes += " " + optionEntity.getName() + " +";
                                        break optionLock;
                                    }
                                }
                            }
                            // Removes only the last character: " Large + Hot +" becomes " Large +
                            // Hot ".
                            nameDes = nameDes.substring(0, nameDes.length() - 1);

                            // A stored record exists for the new combination: it gets the fresh
                            // price and description, is persisted, and its count is shown.
                            if (newSpecCommodityRo != null) {
                                newSpecCommodityRo.setTotalPrice(newSumPrice);
                                newSpecCommodityRo.setOptionNameListDes(nameDes);

                                // From here the add and reduce buttons act on this record.
                                currentSpecCommodityOfCartRo = newSpecCommodityRo;

                                RealmOfCartUtil.updateSpecCommodityRo(newSpecCommodityRo);//更新规格

                                int commodity = 0;
                                if (commodityEntity.getDiscountPrice() > 0) {
                                    commodity += commodityEntity.getDiscountPrice();
                                } else {
                                    commodity += commodityEntity.getPrice();
                                }
                                int suM = newSumPrice + commodity;
                                sumMoneyTv.setText("¥" + PennyToYuanUtil.pennyToYuan(suM));
                                selectSpeDesTv.setText(nameDes);
                                buyNumRl.setVisibility(View.VISIBLE);
                                buyNumTv.setText(newSpecCommodityRo.getBuyNum() + "");
                                addToCartTv.setVisibility(View.GONE);
                            } else {//没有 即该规格购买数量在购物车中默认为0
                                // No record means this combination has none in the cart, so the
                                // count row is hidden and add-to-cart is offered.
                                currentSpecCommodityOfCartRo = null;
                                int commodity = 0;
                                if (commodityEntity.getDiscountPrice() > 0) {
                                    commodity += commodityEntity.getDiscountPrice();
                                } else {
                                    commodity += commodityEntity.getPrice();
                                }
                                int suM = newSumPrice + commodity;
                                sumMoneyTv.setText("¥" + PennyToYuanUtil.pennyToYuan(suM));
                                selectSpeDesTv.setText(nameDes);
                                buyNumRl.setVisibility(View.GONE);
                                addToCartTv.setVisibility(View.VISIBLE);

                            }

                        }

                    }
                });

                // Rows are appended in spec order to the container bound as linearLayout.
                linearLayout.addView(v);

            }
            // Each spec matched exactly one option above, so the string ends with "+" and trimming
            // one character is enough.
            String nameDes = optionNameString.substring(0, optionNameString.length() - 1);
            // Refreshes the stored total and description from the current option prices and names
            // before saving.
            ro.setTotalPrice(sumPrice);
            ro.setOptionNameListDes(nameDes);

            currentSpecCommodityOfCartRo = ro;

            RealmOfCartUtil.updateSpecCommodityRo(ro);//更新规格

            // Base price is the discount price when above zero, otherwise the regular price; the
            // option prices are added on top.
            int commodity = 0;
            if (commodityEntity.getDiscountPrice() > 0) {
                commodity += commodityEntity.getDiscountPrice();
            } else {
                commodity += commodityEntity.getPrice();
            }
            // Example: discount 1000, price 1200, options 200 and 0 give 1000 + 200 = 1200,
            // formatted by PennyToYuanUtil.pennyToYuan with a yuan sign in front.
            int suM = sumPrice + commodity;
            sumMoneyTv.setText("¥" + PennyToYuanUtil.pennyToYuan(suM));
            selectSpeDesTv.setText(nameDes);
            buyNumRl.setVisibility(View.VISIBLE);
            // Shows the restored record's own count, not the commodity's total across
            // combinations.
            buyNumTv.setText(ro.getBuyNum() + "");
            addToCartTv.setVisibility(View.GONE);
        } else {//无 即该商品购买数量在购物车中默认为0

            // With no spec records at all, any commodity record for this shop is still removed and
            // the count is zeroed, so the cart matches "nothing chosen".
            CommodityOfCartRo commodityRO = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());
            if (commodityRO != null) {
                //删除更新的商品
                RealmOfCartUtil.deleteCommodityRo(commodityRO.getId());
            }
            //判断该商家购物车是否还有商品 没有的话删除该商家
            ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
            List<CommodityOfCartRo> list = RealmOfCartUtil.getCommodityRoListByShopId(shopId);
            if (list.size() == 0) {
                if (shopOfCartRO != null) {
                    RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
                }
            }
            EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));//重置购物车总金额以及优惠后需要支付的金额
            EventBus.getDefault().post(new UpdateCommodityBuyNum(commodityPosition, -commodityEntity.getBuyNum()));
            commodityEntity.setBuyNum(0);

            // No early return is needed here because this is the last branch.
            initNoRoView();
        }

    }

    /**
     * Selects each spec's first option, shows the summed price and description, and offers
     * add-to-cart; this runs only after every spec record is deleted or when none exist, so the
     * default combination has no cart record.
     */
    private void initNoRoView() {

        int newSumPrice = 0;
        String nameDes = "";
        for (int i = 0; i < specificationEntityList.size(); i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_spec_and_option_list, null);
            SpecificationEntity specificationEntity = specificationEntityList.get(i);
            TextView specName_tv = v.findViewById(R.id.spec_name_tv);
            specName_tv.setText(specificationEntity.getName());

            RecyclerView optionRecyclerView = v.findViewById(R.id.option_recyclerview);

            final List<OptionEntity> optionList = specificationEntity.getOptionList();

            //默认都选择第一个
            for (int o = 0; o < optionList.size(); o++) {
                // Assumes at least one spec with a non-empty option list, so nameDes ends with "+"
                // before it is trimmed.
                if (o == 0) {
                    optionList.get(o).setSelect(true);
                    newSumPrice += optionList.get(o).getPrice();
                    nameDes += " " + optionList.get(o).getName() + " +";
                } else {
                    optionList.get(o).setSelect(false);
                }
            }

            // Same grid and adapter setup as the restore path, but over the default selections.
            optionRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            final SpecOptionAdapter optionAdapter = new SpecOptionAdapter(R.layout.adapter_spec_option, optionList);
            optionRecyclerView.setAdapter(optionAdapter);
            optionAdapter.bindToRecyclerView(optionRecyclerView);

            // Behaves like the listener in initView: single selection per spec, record lookup,
            // then price, description and visibility refresh.
            optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!optionList.get(position).isSelect()) {
                        for (OptionEntity optionEntity : optionList) {
                            optionEntity.setSelect(false);
                        }
                        optionList.get(position).setSelect(true);
                        optionAdapter.notifyDataSetChanged();
                        SpecCommodityOfCartRo newSpecCommodityRo = onOptionItemClick(position, optionList);
                        String nameDes = "";
                        int newSumPrice = 0;
                        for (int i = 0; i < specificationEntityList.size(); i++) {
                            SpecificationEntity specificationEntity = specificationEntityList.get(i);
                            optionLock:
                            for (int o = 0; o < specificationEntity.getOptionList().size(); o++) {
                                OptionEntity optionEntity = specificationEntity.getOptionList().get(o);
                                if (optionEntity.isSelect()) {
                                    newSumPrice += optionEntity.getPrice();
                                    nameDes += " " + optionEntity.getName() + " +";
                                    break optionLock;
                                }
                            }
                        }
                        // Same trim as in initView: drops the final "+".
                        nameDes = nameDes.substring(0, nameDes.length() - 1);

                        if (newSpecCommodityRo != null) {
                            newSpecCommodityRo.setTotalPrice(newSumPrice);
                            newSpecCommodityRo.setOptionNameListDes(nameDes);

                            currentSpecCommodityOfCartRo = newSpecCommodityRo;

                            RealmOfCartUtil.updateSpecCommodityRo(newSpecCommodityRo);//更新规格

                            int commodity = 0;
                            if (commodityEntity.getDiscountPrice() > 0) {
                                commodity += commodityEntity.getDiscountPrice();
                            } else {
                                commodity += commodityEntity.getPrice();
                            }
                            int suM = newSumPrice + commodity;
                            sumMoneyTv.setText("¥" + PennyToYuanUtil.pennyToYuan(suM));
                            selectSpeDesTv.setText(nameDes);
                            buyNumRl.setVisibility(View.VISIBLE);
                            buyNumTv.setText(newSpecCommodityRo.getBuyNum() + "");
                            addToCartTv.setVisibility(View.GONE);
                        } else {//没有 即该规格购买数量在购物车中默认为0
                            // Clears the current record so add and reduce cannot act on the
                            // previous combination.
                            currentSpecCommodityOfCartRo = null;
                            int commodity = 0;
                            if (commodityEntity.getDiscountPrice() > 0) {
                                commodity += commodityEntity.getDiscountPrice();
                            } else {
                                commodity += commodityEntity.getPrice();
                            }
                            int suM = newSumPrice + commodity;
                            sumMoneyTv.setText("¥" + PennyToYuanUtil.pennyToYuan(suM));
                            selectSpeDesTv.setText(nameDes);
                            buyNumRl.setVisibility(View.GONE);
                            addToCartTv.setVisibility(View.VISIBLE);

                        }

                    }

                }
            });

            linearLayout.addView(v);

        }
        // Uses the totals collected from each spec's first option during row building.
        nameDes = nameDes.substring(0, nameDes.length() - 1);

        int commodity = 0;
        if (commodityEntity.getDiscountPrice() > 0) {
            commodity += commodityEntity.getDiscountPrice();
        } else {
            commodity += commodityEntity.getPrice();
        }
        int suM = newSumPrice + commodity;
        sumMoneyTv.setText("¥" + PennyToYuanUtil.pennyToYuan(suM));
        selectSpeDesTv.setText(nameDes);
        // No record exists for the default combination, so add-to-cart is shown and the count row
        // is hidden.
        buyNumRl.setVisibility(View.GONE);
        addToCartTv.setVisibility(View.VISIBLE);
    }

    /**
     * 针对不同规格的商品，每次用户点击了规格后，获取该规格商品实体，如果购物车中不含有该规格商品则返回null 否则则返回取出来的规格商品Ro
     */
    private SpecCommodityOfCartRo onOptionItemClick(int position, List<OptionEntity> mOptionEntities) {
        // Returns the stored record whose pairs contain every spec's selected option, or null;
        // position only feeds the quick pre-filter below.
        List<SpecCommodityOfCartRo> specCommodityOfCartRoList = RealmOfCartUtil.getSpecCommodityListByCommodityId(commodityEntity.getId());
        if (specCommodityOfCartRoList.size() > 0) {
            for (SpecCommodityOfCartRo commodityOfCartRo : specCommodityOfCartRoList) {
                // Loose substring test on the option id only: id 2 would also match "12/23". The
                // exact per-spec check below decides.
                if (commodityOfCartRo.getOptionListString().contains(mOptionEntities.get(position).getId() + "")) {

                    // Holds whether the specs checked so far all matched; a mismatch ends the loop
                    // over specs for this record.
                    boolean same = false;
                    for (int i = 0; i < specificationEntityList.size(); i++) {
                        SpecificationEntity specificationEntity = specificationEntityList.get(i);
                        for (OptionEntity optionEntity : specificationEntity.getOptionList()) {
                            // Only the first selected option of a spec is checked, then the inner
                            // loop stops either way.
                            if (optionEntity.isSelect()) {
                                // Wrapping both sides in commas makes this an exact element match:
                                // ",3/11,5/20," contains ",3/11," but not ",3/1,".
                                if (("," + commodityOfCartRo.getOptionListString() + ",").contains("," + specificationEntity.getId() + "/" + optionEntity.getId() + ",")) {
                                    same = true;
                                    break;
                                } else {
                                    same = false;
                                    break;
                                }
                            }
                        }
                        if (!same)
                            break;
                        // Returns only after the last spec has also matched.
                        if (i == specificationEntityList.size() - 1 && same) {
                            return commodityOfCartRo;
                        }

                    }

                }
            }
        }
        // Also reached when the commodity has no spec records at all.
        return null;
    }

    /**
     * Adds one unit of the current combination to the cart.
     */
    @OnClick(R2.id.addCommodity_tv)
    public void onAddCommoditySpeClick(View view) {
        // Needs a current record; every path that shows the count row also sets one.
        int specBuyNum = currentSpecCommodityOfCartRo.getBuyNum();
        int commodityBuyNum = commodityEntity.getBuyNum();

        // Expects the commodity record to exist, which holds whenever a spec record of it is
        // current.
        CommodityOfCartRo commodityOfCartRo = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());

        // The commodity count and the spec count both go up by one, so the commodity total stays
        // the sum of its spec counts.
        commodityEntity.setBuyNum(commodityBuyNum + 1);
        commodityOfCartRo.setBuyNum(commodityEntity.getBuyNum());
        RealmOfCartUtil.updateCommodityRo(commodityOfCartRo);

        currentSpecCommodityOfCartRo.setBuyNum(specBuyNum + 1);
        RealmOfCartUtil.updateSpecCommodityRo(currentSpecCommodityOfCartRo);

        // The list item is told +1 to match the single unit added.
        EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));
        EventBus.getDefault().post(new UpdateCommodityBuyNum(commodityPosition, 1));

        buyNumTv.setText(currentSpecCommodityOfCartRo.getBuyNum() + "");

    }

    /**
     * Removes one unit of the current combination; at one unit it deletes the spec record and, if
     * nothing else of the commodity remains, the commodity and possibly the shop.
     */
    @OnClick(R2.id.reduceCommodity_tv)
    public void onReduceCommoditySpeClick(View view) {
        int commodityBuyNum = commodityEntity.getBuyNum();
        int specBuyNum = currentSpecCommodityOfCartRo.getBuyNum();
        // Fetched before any deletion so the shop record can still be removed once its last
        // commodity is gone.
        ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
        CommodityOfCartRo commodityOfCartRo = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());
        // Above one unit, both counts drop by one and the records are updated in place.
        if (specBuyNum > 1) {
            commodityEntity.setBuyNum(commodityBuyNum - 1);
            commodityOfCartRo.setBuyNum(commodityEntity.getBuyNum());
            RealmOfCartUtil.updateCommodityRo(commodityOfCartRo);

            currentSpecCommodityOfCartRo.setBuyNum(specBuyNum - 1);
            RealmOfCartUtil.updateSpecCommodityRo(currentSpecCommodityOfCartRo);

            buyNumTv.setText(currentSpecCommodityOfCartRo.getBuyNum() + "");
        } else if (specBuyNum == 1) {
            //删除该规格的全部数量
            RealmOfCartUtil.deleteSpecCommodityRo(currentSpecCommodityOfCartRo.getId());

            // Cleared at once so no later button press acts on the deleted record.
            currentSpecCommodityOfCartRo = null;
            if (commodityBuyNum == 1) {//该商品在购物车中只购买了该规格，则直接将该商品删除
                commodityEntity.setBuyNum(0);
                // A commodity count of 1 means this unit was its last, so the commodity record
                // goes too.
                RealmOfCartUtil.deleteCommodityRo(commodityOfCartRo.getId());
                //判断该商家购物车是否还有商品 没有的话删除该商家
                List<CommodityOfCartRo> commodityOfCartRoList = RealmOfCartUtil.getCommodityRoListByShopId(shopId);
                if (commodityOfCartRoList.size() == 0) {
                    if (shopOfCartRO != null) {
                        RealmOfCartUtil.deleteShopOfCartRO(shopOfCartRO.getId());
                    }
                }
            } else {
                // Other combinations of this commodity remain, so only its count drops.
                commodityEntity.setBuyNum(commodityBuyNum - 1);
                commodityOfCartRo.setBuyNum(commodityEntity.getBuyNum());
                RealmOfCartUtil.updateCommodityRo(commodityOfCartRo);
            }
            // The combination is now out of the cart, so the view switches back to add-to-cart.
            buyNumTv.setText("0");
            buyNumRl.setVisibility(View.GONE);
            addToCartTv.setVisibility(View.VISIBLE);

        }
        // Both events are posted after either branch, and the list item is told -1.
        EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));
        EventBus.getDefault().post(new UpdateCommodityBuyNum(commodityPosition, -1));
    }

    /**
     * Puts the selected combination into the cart with one unit, creating the commodity record
     * first if the commodity had none.
     */
    @OnClick(R2.id.addToCart_tv)
    public void onAddToCartClick(View view) {
        int commodityBuyNum = commodityEntity.getBuyNum();
        ShopOfCartRO shopOfCartRO = RealmOfCartUtil.getShopOfCartRO(shopId);
        CommodityOfCartRo commodityOfCartRo = RealmOfCartUtil.getCommodityRo(shopId, commodityEntity.getId());
        // A positive count means the commodity record already exists, so only its count is
        // increased.
        if (commodityBuyNum > 0) {//该商品在购物车中存在  则增加数量
            commodityEntity.setBuyNum(commodityBuyNum + 1);
            commodityOfCartRo.setBuyNum(commodityEntity.getBuyNum());
            RealmOfCartUtil.updateCommodityRo(commodityOfCartRo);
        } else {//该商品在购物车中不存在  则添加该商品
            commodityEntity.setBuyNum(1);
            // Posts CreateShopOfCartRO with the shop id when no shop record is found, before the
            // commodity record is created.
            if (shopOfCartRO == null) {
                EventBus.getDefault().post(new CreateShopOfCartRO(shopId));
            }
            RealmOfCartUtil.createCommodityRo(shopId, commodityEntity);
        }

        String nameDes = "";
        String optionIdString = "";
        int newSumPrice = 0;
        // Builds the "specId/optionId" list that initView and onOptionItemClick later parse,
        // together with price and description.
        for (int i = 0; i < specificationEntityList.size(); i++) {
            SpecificationEntity specificationEntity = specificationEntityList.get(i);
            // Unlike the recompute loops, this takes every selected option; the click handlers
            // keep one per spec.
            for (OptionEntity optionEntity : specificationEntity.getOptionList()) {
                if (optionEntity.isSelect()) {
                    newSumPrice += optionEntity.getPrice();
                    nameDes += " " + optionEntity.getName() + " +";
                    optionIdString += specificationEntity.getId() + "/" + optionEntity.getId() + ",";
                }
            }
        }
        nameDes = nameDes.substring(0, nameDes.length() - 1);
        // Removes the trailing comma: "3/11,5/20," becomes "3/11,5/20".
        optionIdString = optionIdString.substring(0, optionIdString.length() - 1);
        SpecCommodityOfCartRo newSpecCommodity = new SpecCommodityOfCartRo();
        newSpecCommodity.setBuyNum(1);//数量初始为1
        newSpecCommodity.setTotalPrice(newSumPrice);
        newSpecCommodity.setOptionNameListDes(nameDes);
        newSpecCommodity.setOptionListString(optionIdString);

        // Keeps the record returned by createSpecCommodityRo, so later add and reduce presses
        // update that stored record.
        currentSpecCommodityOfCartRo = RealmOfCartUtil.createSpecCommodityRo(commodityEntity.getId(), newSpecCommodity);

        EventBus.getDefault().post(new UpdateSumMoneyAndDiscountMoney(shopId));
        EventBus.getDefault().post(new UpdateCommodityBuyNum(commodityPosition, 1));

        // The new record starts at one unit, so the count row shows "1".
        buyNumRl.setVisibility(View.VISIBLE);
        buyNumTv.setText("1");
        addToCartTv.setVisibility(View.GONE);

    }

    /**
     * Called before dismiss() when the close icon is tapped, so subclasses can react to the dialog
     * closing.
     */
    public abstract void onDismiss();

    /**
     * Only the close icon ends the dialog, because setCancelable(false) blocks back and outside
     * touches.
     */
    @OnClick(R2.id.close_iv)
    public void onCloseClick(View view) {
        onDismiss();
        dismiss();
    }

    /**
     * Rebinds views only when a detach has released the earlier binding; after onCreate the
     * binding is still held and nothing happens.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Releases the view binding and nulls it, so a later attach binds again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
