/*
 * Shows a shop's address and two horizontal strips of pictures, and opens a call dialog for the
 * shop phone. onCreateView inflates and binds the views, then initView reads the shop id from the
 * arguments, builds one adapter per strip and starts the shop-info request. The response arrives
 * on the main thread and fills the address, the phone number and both picture lists, then
 * refreshes the adapters. No presenter is used; the service is called directly.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralanix.architecturelibrary.mvp.BaseFragment;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.ShopImageEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.ShopImgAdapter;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.ShopInfoResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;
import com.bralanix.uilibrary.widget.CallPhoneDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailMessageFragment extends BaseFragment {


    /**
     * Set by the binding in onCreateView and set back to null on unbind; onNext tests
     * shopAddressTv to tell whether the view still exists.
     */
    @BindView(R2.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R2.id.shop_image_recyclerview)
    RecyclerView shopImageRecyclerview;
    @BindView(R2.id.message_image_recyclerview)
    RecyclerView messageImageRecyclerview;

    /**
     * Both values come only from a successful shop-info response. Until then shopPhone is null and
     * is passed as null to the call dialog.
     */
    private String shopAddress;
    private String shopId;
    private ShopImgAdapter shopImgAdapter;
    private ShopImgAdapter shopMessageAdapter;

    /**
     * onNext clears and refills these same list objects, then notifies the adapters that were
     * built from them in initView.
     */
    private List<String> shopImaList = new ArrayList<>();
    private List<String> shopMessageList = new ArrayList<>();
    private String shopPhone;
    private CallPhoneDialog callPhoneDialog;

    /**
     * Argument key that initView reads; callers must store the shop id under it.
     */
    public static final String SHOP_ID = "shop_id";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_detail_message, container, false);
        // Binding must come before initView, because initView configures the bound RecyclerViews.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Returning null means no presenter is involved; initData talks to ShopService itself.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void initView() {
        // Requires an arguments Bundle; if getArguments() returns null, this line throws.
        shopId = getArguments().getString(SHOP_ID);
        shopImgAdapter = new ShopImgAdapter(getContext(), R.layout.adapter_shop_img, shopImaList);
        shopImgAdapter.bindToRecyclerView(shopImageRecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the shop pictures out in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shopImageRecyclerview.setLayoutManager(linearLayoutManager);
        shopImageRecyclerview.setAdapter(shopImgAdapter);

        // The second strip uses the same item layout but its own list, so the two picture groups
        // are filled independently.
        shopMessageAdapter = new ShopImgAdapter(getContext(), R.layout.adapter_shop_img, shopMessageList);
        shopMessageAdapter.bindToRecyclerView(messageImageRecyclerview);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        messageImageRecyclerview.setLayoutManager(linearLayoutManager2);
        messageImageRecyclerview.setAdapter(shopMessageAdapter);

        // The request starts only after both adapters exist, because the response handler notifies
        // both of them.
        initData();
    }

    @Override
    public void initPresenter() {
    }

    private void initData() {
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the handler can update views directly.
        RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class).getShopInfo(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<ShopInfoResult>>(getContext()) {
            @Override
            public void onNext(BaseResult<ShopInfoResult> shopInfoResult) {
                super.onNext(shopInfoResult);
                // All three checks must pass: a successful result, non-null data, and a view that
                // has not been unbound. Otherwise nothing is updated.
                if (shopInfoResult.isSuccess() && shopInfoResult.getData() != null && shopAddressTv != null) {
                    shopAddress = shopInfoResult.getData().getAddress();
                    shopPhone = shopInfoResult.getData().getShopPhone();
                    // An empty or missing address leaves whatever text the TextView already shows.
                    if (StringUtil.isNotEmpty(shopAddress)) {
                        shopAddressTv.setText(shopAddress);
                    }
                    // Clearing before refilling keeps a repeated response from adding duplicate
                    // pictures.
                    shopMessageList.clear();
                    shopImaList.clear();
                    // type 1 images go to the message list, all others to the shop image list
                    for (ShopImageEntity shopImageEntity : shopInfoResult.getData().getShopPicList()) {
                        // For example, pictures of types 1, 2 and 1 put two URLs in the message
                        // strip and one in the shop strip.
                        if (shopImageEntity.getType() == 1) {
                            shopMessageList.add(shopImageEntity.getPicUrl());
                        } else {
                            shopImaList.add(shopImageEntity.getPicUrl());
                        }
                    }
                    shopImgAdapter.notifyDataSetChanged();
                    shopMessageAdapter.notifyDataSetChanged();

                }
            }

            // A failed request is only passed to the base observer; the views keep their current
            // contents.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @OnClick(R2.id.shop_phone_iv)
    public void onShopPhoneClick(View view) {
        // Any earlier dialog is dismissed first, so repeated taps do not stack several dialogs.
        if (callPhoneDialog != null) {
            callPhoneDialog.dismiss();
        }
        callPhoneDialog = new CallPhoneDialog(getContext(), com.bralanix.uilibrary.R.style.share_dialog, shopPhone, "联系商家");
        callPhoneDialog.show();
    }
}
