/*
 * Shows a grid cell for an evidence photo, or an "add image" tile when the entry isn't selected.
 * Each cell passes clicks on its image and on its delete icon back to the host through the
 * adapter's child-click listener.
 */
package com.bralanix.customermodule.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.photoalbum.entity.Photo;
import com.bralanix.uilibrary.photoalbum.widget.SquareImageView;

import java.util.List;

public class AddEvidenceImageListAdapter extends BaseQuickAdapter<Photo,BaseViewHolder> {


    public AddEvidenceImageListAdapter(@LayoutRes int layoutResId, @Nullable List<Photo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Photo item) {

        SquareImageView squareImageView = helper.getView(R.id.add_evidence_image_adapter_item_iv);
        ImageView deleteIv = helper.getView(R.id.delete_selected_image_iv);

        // A selected entry loads its file path and shows the delete icon. Any other entry shows
        // the bundled add-image mipmap and hides the delete icon, so one list can hold real photos
        // plus an add slot.
        if (item.isSelected()) {
            deleteIv.setVisibility(View.VISIBLE);
            Glide.with(helper.itemView.getContext())
                    .load(item.getPath())
                    .into(squareImageView);
        } else {
            deleteIv.setVisibility(View.GONE);
            Glide.with(helper.itemView.getContext())
                    .load(R.mipmap.add_image_evidence)
                    .into(squareImageView);
        }

        // Both views are registered on every bind, so the host's child-click handler has to tell a
        // delete tap from an image tap by the clicked view's id.
        helper.addOnClickListener(R.id.delete_selected_image_iv);
        helper.addOnClickListener(R.id.add_evidence_image_adapter_item_iv);
    }

}
