package com.bralanix.uilibrary.photoalbum.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.photoalbum.entity.Folder;
import com.bralanix.uilibrary.photoalbum.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 功能：读取手机中的图片
 * Reads the device's images through MediaStore on the given executor and hands the callback the
 * folders: first one holding every image, then one per directory, each in the order the images
 * were added (oldest first). A photo is one object in both of its folders, so its pick shows in
 * either. Without any image the list is empty.
 */
public class PhotoDataUtil {

    public static void loadImageForSDCard(final Context context, final DataCallback callback, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Photo> all = new ArrayList<>();
                Map<String, Folder> byDirectory = new LinkedHashMap<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                        null, null, MediaStore.Images.Media.DATE_ADDED + " ASC");
                if (cursor != null) {
                    try {
                        int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(dataIndex);
                            if (path == null) {
                                continue;
                            }
                            Photo photo = new Photo(path, false);
                            all.add(photo);
                            File directory = new File(path).getAbsoluteFile().getParentFile();
                            Folder folder = byDirectory.get(directory.getPath());
                            if (folder == null) {
                                folder = new Folder(directory.getName(), new ArrayList<Photo>());
                                byDirectory.put(directory.getPath(), folder);
                            }
                            folder.getPhotoList().add(photo);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                List<Folder> folders = new ArrayList<>();
                if (!all.isEmpty()) {
                    folders.add(new Folder(context.getString(R.string.all_photos), all));
                    folders.addAll(byDirectory.values());
                }
                callback.onSuccess(folders);
            }
        });
    }

    public interface DataCallback {
        void onSuccess(List<Folder> folders);
    }
}
