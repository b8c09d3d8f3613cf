/*
 * Binds each Photo to a grid cell. The photo is loaded with Glide. When more than one photo may be
 * chosen, the cell shows either an empty marker or a mask with the photo's selection order number.
 * Both markers are registered as child click targets, so the host's item-child-click listener can
 * change the selection. The selection state is read from the Photo on each bind, so a change
 * appears only after the item is rebound.
 */
package com.bralanix.uilibrary.photoalbum.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.photoalbum.entity.Photo;
import com.bralanix.uilibrary.photoalbum.widget.SquareImageView;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    private Context context;

    /**
     * Only its comparison with 1 is used here: above 1 the multi-select markers are shown,
     * otherwise all selection views stay hidden.
     */
    private int maxSelectNum;

    public PhotoAdapter(int layoutResId, @Nullable List<Photo> data, Context context, int maxSelectNum) {
        super(layoutResId, data);
        this.context = context;
        this.maxSelectNum = maxSelectNum;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Photo photo) {

        SquareImageView photoIv = baseViewHolder.getView(R.id.photo_iv);
        // Glide.with(context) ties the image request to the lifecycle of the given context.
        Glide.with(context).load(photo.getPath()).into(photoIv);

        SquareImageView maskingIv = baseViewHolder.getView(R.id.masking_iv);
        ImageView unselectIv = baseViewHolder.getView(R.id.adapter_unselect_iv);
        TextView selectNumTv = baseViewHolder.getView(R.id.adapter_select_num_tv);

        //如果可以选择多张图片
        if (maxSelectNum > 1) {

            // Each branch sets all three views explicitly because view holders are recycled and
            // would otherwise keep another photo's state.
            if (photo.isSelected()) {
                maskingIv.setVisibility(View.VISIBLE);
                unselectIv.setVisibility(View.GONE);
                selectNumTv.setVisibility(View.VISIBLE);

                // The int is turned into a String first, because setText(int) would treat the
                // number as a string resource id.
                selectNumTv.setText(photo.getSelectNum()+"");
            } else {
                maskingIv.setVisibility(View.GONE);
                unselectIv.setVisibility(View.VISIBLE);
                selectNumTv.setVisibility(View.GONE);
            }

            //注册点击事件
            baseViewHolder.addOnClickListener(R.id.adapter_unselect_iv);
            // Clicks on these views are not handled here; BaseQuickAdapter forwards them to the
            // item-child-click listener that the host set.
            baseViewHolder.addOnClickListener(R.id.adapter_select_num_tv);

        } else {
            maskingIv.setVisibility(View.GONE);
            unselectIv.setVisibility(View.GONE);
            selectNumTv.setVisibility(View.GONE);
        }

    }
}
