/*
 * Pages through a list of picture URLs, building a full-screen ImageView for each page on demand
 * and loading it with Glide. ViewPager calls instantiateItem and destroyItem as pages come and go,
 * and isViewFromObject matches the two because the view itself is the page key.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One full-screen page per comment picture; a tap on a page is handed to the listener.
 */
public class CommentImagePreviewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imageUrlList;
    /**
     * May stay null or be set after pages exist; each click reads it at that moment.
     */
    private OnItemClickListener onItemClickListener;

    public CommentImagePreviewPagerAdapter(Context context, List<String> imageUrlList) {
        this.context = context;
        this.imageUrlList = imageUrlList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return imageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads the picture asynchronously; FIT_CENTER keeps the whole picture visible at
        // its aspect ratio.
        Glide.with(context).load(imageUrlList.get(position)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener gets no position, so every page triggers the same action.
                    onItemClickListener.onItemClick();
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView returned by instantiateItem, so removing it undoes that add.
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
