/*
 * Feeds a ViewPager photo pages made on demand: instantiateItem builds an ImageView for a
 * position, adds it to the container and returns that same view as the page's key,
 * isViewFromObject matches keys by identity, and destroyItem removes the view when the pager drops
 * the page. The constructor keeps the given list itself, so its size at each getCount call decides
 * how many pages there are.
 */
package com.bralanix.uilibrary.photoalbum.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bralanix.uilibrary.photoalbum.entity.Photo;

import java.util.List;

/**
 * One page per photo of the list, the whole image shown; a tap on a page goes to the
 * OnItemClickListener with the page's position and photo.
 */
public class ImageSelectorPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Photo> photoList;
    private OnItemClickListener onItemClickListener;

    public ImageSelectorPagerAdapter(Context context, List<Photo> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Photo photo = photoList.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads asynchronously, so the page can show before its bitmap arrives.
        Glide.with(context).load(photo.getPath()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the pages exist still gets
                // taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, photo);
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Photo photo);
    }
}
