/*
 * Binds each Folder to a list row. The row shows the folder's first photo as its cover and the
 * folder name with its photo count. A check marker is visible only when the folder is flagged as
 * selected.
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
import com.bralanix.uilibrary.photoalbum.entity.Folder;

import java.util.List;

public class PhotoFolderListAdapter extends BaseQuickAdapter<Folder, BaseViewHolder> {

    private Context context;

    public PhotoFolderListAdapter(int layoutResId, @Nullable List<Folder> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Folder folder) {

        ImageView firstPhotoIv = baseViewHolder.getView(R.id.first_photo_iv);
        // Requires a non-empty photo list, since get(0) throws IndexOutOfBoundsException on an
        // empty one.
        Glide.with(context).load(folder.getPhotoList().get(0).getPath()).into(firstPhotoIv);

        // For example, a folder named "Camera" with 12 photos shows "Camera  (12)", with two
        // spaces before the parenthesis.
        baseViewHolder.setText(R.id.folder_name_and_num_tv,folder.getName() + "  (" + folder.getPhotoList().size() + ")");

        ImageView folderSelectIv  = baseViewHolder.getView(R.id.folder_select_iv);
        // Visibility is set in both branches so a recycled row does not keep a marker from another
        // folder.
        if (folder.isSelected()){
            folderSelectIv.setVisibility(View.VISIBLE);
        }else {
            folderSelectIv.setVisibility(View.GONE);
        }
    }
}
