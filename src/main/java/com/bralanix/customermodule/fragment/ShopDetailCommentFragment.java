/*
 * Shows a shop's star ratings and switches between an all-comments page and an image-comments
 * page. initView reads the shop id and both ratings from the arguments, then passes the shop id to
 * both child fragments. Each tab click resets both tab labels to the unselected style, highlights
 * the clicked one and jumps the pager to the matching page.
 */
package com.bralanix.customermodule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralanix.architecturelibrary.mvp.BaseFragment;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.CommentFragmentAdapter;
import com.bralanix.uilibrary.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 商家详情评论
 */
public class ShopDetailCommentFragment extends BaseFragment {

    /**
     * Argument keys the caller must fill in. initView calls getArguments() without a null check,
     * so an arguments bundle is required.
     */
    public static final String SHOP_ID = "shop_id";
    public static final String SHOP_STAR = "shop_star";
    public static final String DELIVERY_STAR = "delivery_star";
    @BindView(R2.id.shop_star_tv)
    TextView shopStarTv;
    @BindView(R2.id.delivery_star_tv)
    TextView deliveryStarTv;
    @BindView(R2.id.all_comment_tv)
    TextView allCommentTv;
    @BindView(R2.id.image_comment_tv)
    TextView imageCommentTv;
    @BindView(R2.id.no_scroll_view_pager)
    NoScrollViewPager noScrollViewPager;

    private List<Fragment> fragmentList = new ArrayList<>();
    private CommentFragmentAdapter commentFragmentAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_shop_detail_comment, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        String deliveryStar = getArguments().getString(DELIVERY_STAR);
        String shopStar = getArguments().getString(SHOP_STAR);
        String shopId = getArguments().getString(SHOP_ID);
        shopStarTv.setText(shopStar);
        deliveryStarTv.setText(deliveryStar);
        intiColorAndBg();
        // The all-comments tab starts highlighted because the pager starts on page 0.
        allCommentTv.setTextColor(Color.parseColor("#ffffff"));
        allCommentTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_all_comment);
        // Cleared so a rebuilt view does not add the child fragments twice.
        fragmentList.clear();
        AllCommentFragment allCommentFragment = new AllCommentFragment();
        Bundle allCommentArgument = new Bundle();
        allCommentArgument.putString(SHOP_ID, shopId);
        allCommentFragment.setArguments(allCommentArgument);
        fragmentList.add(allCommentFragment);
        ImageCommentFragment imageCommentFragment = new ImageCommentFragment();
        Bundle bundle = new Bundle();
        // The literal key has the same value as SHOP_ID.
        bundle.putString("shop_id", shopId);
        imageCommentFragment.setArguments(bundle);
        fragmentList.add(imageCommentFragment);
        // The child fragment manager ties both comment fragments to this fragment's lifecycle.
        commentFragmentAdapter = new CommentFragmentAdapter(getChildFragmentManager(), fragmentList);
        noScrollViewPager.setAdapter(commentFragmentAdapter);
        noScrollViewPager.setScrollable(false);
    }

    /**
     * Puts both tabs in the unselected colour and background; callers then highlight one.
     */
    private void intiColorAndBg() {
        allCommentTv.setTextColor(Color.parseColor("#7c7a7a"));
        allCommentTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_image_comment);
        imageCommentTv.setTextColor(Color.parseColor("#7c7a7a"));
        imageCommentTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_image_comment);
    }
    @OnClick(R2.id.all_comment_tv)
    public void onAllCommentClick(View view) {
        intiColorAndBg();
        allCommentTv.setTextColor(Color.parseColor("#ffffff"));
        allCommentTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_all_comment);
        // Page 0 is AllCommentFragment, the first entry added to fragmentList. false jumps there
        // without smooth scrolling.
        noScrollViewPager.setCurrentItem(0, false);
    }

    @OnClick(R2.id.image_comment_tv)
    public void onImageCommentClick(View view) {
        intiColorAndBg();
        imageCommentTv.setTextColor(Color.parseColor("#ffffff"));
        imageCommentTv.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_all_comment);
        // Page 1 is ImageCommentFragment, the second entry in fragmentList.
        noScrollViewPager.setCurrentItem(1, false);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
