/*
 * Shows a set of comment images in a pager that opens at a chosen page. Callers use the static
 * launch method. It fills a shared static list and also puts a copy of the URLs and the start
 * position in the Intent. onCreate prefers the list from the extras and falls back to the static
 * one when that extra is missing. A tap on an image or on the back view closes the screen.
 */
package com.bralanix.customermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.CommentImagePreviewPagerAdapter;
import com.bralanix.uilibrary.widget.ImageSelectorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：商品评论图片预览
 */

public class CommentImagePreviewActivity extends BaseSwipeBackActivity {

    @BindView(R2.id.photo_viewpager)
    ImageSelectorViewPager viewPager;

    /**
     * Intent extra keys; launch writes them and onCreate reads them, so the two must match.
     */
    private static final String POSITION = "position";
    private static final String IMAGES = "images";

    /**
     * A static list hands the image URLs to the new activity, with a copy in the Intent extras; it is
     * shared by every instance and survives only as long as the process does.
     */
    private static List<String> imageList = new ArrayList<>();

    /**
     * imageUrls must be non-null, since ArrayList.addAll throws on null. position should be a
     * valid index into it, for example 2 for the third of five images.
     */
    public static void launch(Context context, List<String> imageUrls, int position) {
        // Clearing first makes the static list hold only this call's images rather than adding to
        // the previous ones.
        imageList.clear();
        imageList.addAll(imageUrls);
        Intent intent = new Intent();
        intent.putExtra(POSITION, position);
        // Wrapped in a new ArrayList because putStringArrayListExtra takes an ArrayList, whatever
        // List type the caller passed.
        intent.putStringArrayListExtra(IMAGES, new ArrayList<>(imageUrls));
        intent.setClass(context, CommentImagePreviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_image_preview);
        unbinder = ButterKnife.bind(this);
        // Turns off the base activity's swipe-back gesture for this screen.
        setSwipeBackEnable(false);

        // With no position extra the pager starts at page 0.
        int position = getIntent().getIntExtra(POSITION, 0);

        ArrayList<String> images = getIntent().getStringArrayListExtra(IMAGES);
        // Uses the Intent copy when it exists; otherwise the images from the last launch call in
        // this process are shown.
        List<String> previewImages = images != null ? images : imageList;

        CommentImagePreviewPagerAdapter pagerAdapter = new CommentImagePreviewPagerAdapter(this, previewImages);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setOnItemClickListener(new CommentImagePreviewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Called after setAdapter so the pager already has the pages to move to.
        viewPager.setCurrentItem(position);

    }

    @OnClick(R2.id.back_iv)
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
}
