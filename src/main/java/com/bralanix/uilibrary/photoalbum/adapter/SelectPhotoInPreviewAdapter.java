/*
 * Binds each chosen Photo to a thumbnail in the preview strip and loads the image with Glide. A
 * highlight background is shown only behind photos whose isCurrentPreview flag is set. To move the
 * highlight, the host changes those flags and rebinds the items.
 */
package com.bralanix.uilibrary.photoalbum.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.photoalbum.entity.Photo;

import java.util.List;

public class SelectPhotoInPreviewAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    private Context context;

    public SelectPhotoInPreviewAdapter(Context context, int layoutResId, @Nullable List<Photo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Photo photo) {
        ImageView selectPhotoIv = baseViewHolder.getView(R.id.select_photo_iv);
        Glide.with(context)
                .load(photo.getPath())
                .into(selectPhotoIv);

        View currentSelectBg = baseViewHolder.getView(R.id.current_select_bg);
        // Both branches set visibility because recycled holders would otherwise keep the highlight
        // of an earlier item.
        if (photo.isCurrentPreview()){
            currentSelectBg.setVisibility(View.VISIBLE);
        }else {
            currentSelectBg.setVisibility(View.GONE);
        }
    }
}
