/*
 * onCreate unwraps the Photo from the intent's JSON, shows it with Glide and wires two buttons.
 * Back only finishes, posting nothing, so the picker stays open with its state unchanged. Confirm
 * marks the photo, posts it as a one-item selection and then the close signal, and finishes. The
 * photo field is the state shared between the display and the confirm handler.
 */
package com.bralanix.uilibrary.photoalbum.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bralanix.opensourcelibrary.util.GsonUtil;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.photoalbum.entity.Photo;
import com.bralanix.uilibrary.photoalbum.entity.TransmitPhoto;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.InPreviewConfirm;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.SelectPhotoList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 单选图片确认界面: shows the photo picked in single-pick mode (extra "confirm_photo", a
 * TransmitPhoto as JSON). Confirm hands it on as the pick, numbered 1, the way the multi-pick
 * preview confirms (SelectPhotoList, then InPreviewConfirm so the picker closes too); back returns
 * to the picker.
 */
@Route(path = "/ui/single_preview_photo")
public class SinglePreviewPhotoActivity extends AppCompatActivity {
    public static final String CONFIRM_PHOTO = "confirm_photo";

    private Photo photo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_preview_photo);
        // The extra is a JSON string of a TransmitPhoto; the Photo unwrapped here is the same
        // object that confirm later marks and posts.
        photo = GsonUtil.gsonToBean(getIntent().getStringExtra(CONFIRM_PHOTO), TransmitPhoto.class).getPhoto();
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the screen closes.
        Glide.with(this).load(photo.getPath()).into((ImageView) findViewById(R.id.photo_iv));
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected, with number 1, because a single pick is always the first and only
                // chosen photo.
                photo.setSelected(true);
                photo.setSelectNum(1);
                // A fresh list holding just this photo, so the receivers get exactly one pick.
                List<Photo> selectPhotoList = new ArrayList<>();
                selectPhotoList.add(photo);
                // The selection is posted before the close signal, so subscribers that handle
                // events in post order get the pick before the picker closes.
                EventBus.getDefault().post(new SelectPhotoList(selectPhotoList));
                EventBus.getDefault().post(new InPreviewConfirm());
                // Closes this screen itself; the picker is closed through InPreviewConfirm, not
                // here.
                finish();
            }
        });
    }
}
