/*
 * Shows the user's profile screen. The avatar and name come from user info stored in shared
 * preferences, and four clickable views open other screens through ARouter path strings. This
 * fragment has no presenter: initPresenter does nothing and getPresenter returns null. The view
 * setup reads the stored data once, when the view is created.
 */
package com.bralanix.customermodule.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralanix.architecturelibrary.mvp.BaseFragment;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

public class MyFragment extends BaseFragment {
    @BindView(R.id.buy_num_tv)
    TextView buyNumTv;
    @BindView(R.id.save_money_num_tv)
    TextView saveMoneyNumTv;
    @BindView(R.id.user_icon_iv)
    ImageView userIconIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;

    private BaseAlertDialog baseAlertDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Read once per view creation, so later changes to the stored user info show up only after
        // the view is recreated.
        UserInfo userInfo = SharedPreferenceUtil.getUserInfo(getContext());
        // The avatar is loaded only when a picture URL is present, and it is cropped to a circle
        // by Glide's CircleCrop. Otherwise the ImageView keeps whatever the layout gives it.
        if (StringUtil.isNotEmpty(userInfo.getPic())) {
            Glide.with(this)
                    .load(userInfo.getPic())
                    .apply(RequestOptions
                            .bitmapTransform(new CircleCrop()))
                    .into(userIconIv);
        }
        // An empty name leaves the TextView's layout text in place.
        if (StringUtil.isNotEmpty(userInfo.getName())) {
            userNameTv.setText(userInfo.getName());
        }

        initData();
    }

    @OnClick(R.id.my_collection_rl)
    public void onMyCollectionClick(View view) {
        // ARouter resolves this path string to a registered route, so the string must match that
        // route exactly.
        ARouter.getInstance().build("/customer/my_collection").navigation();
    }

    @OnClick(R.id.my_add_rl)
    public void onMyAddClick(View view) {
        ARouter.getInstance().build("/customer/my_address").navigation();
    }

    @OnClick(R.id.my_history_rl)
    public void onMyHistoryClick(View view) {
        ARouter.getInstance().build("/customer/my_history").navigation();
    }

    @OnClick(R.id.setting_iv)
    public void onSettingClick(View view) {
        ARouter.getInstance().build("/customer/setting").navigation();
    }

    private void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null because initPresenter never creates a presenter.
        return null;
    }
}
