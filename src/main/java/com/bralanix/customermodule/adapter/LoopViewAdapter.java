/*
 * Feeds a ViewPager from a prepared list of ImageViews: each page is the list's view at that
 * position, given the shared click listener. The view is added to the container when the page is
 * created and removed when it is destroyed.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * @des 轮播图适配器
 */
public class LoopViewAdapter extends PagerAdapter{

    private List<ImageView> loopImageEntityList;
    private Context context;
    private View.OnClickListener onClickListener;

    public LoopViewAdapter(List<ImageView> loopImageEntityList, Context context, View.OnClickListener onClickListener) {
        this.loopImageEntityList = loopImageEntityList;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return loopImageEntityList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView;
        if (loopImageEntityList.size() == 0){
            // With an empty list, a bare ImageView is returned without being added to the
            // container.
            imageView = new ImageView(context);
        }else {
            imageView = loopImageEntityList.get(position);
            imageView.setOnClickListener(onClickListener);
            container.addView(imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view but keeps it in the list, so the same instance can be added again
        // later.
        container.removeView((View) object);
    }
}
