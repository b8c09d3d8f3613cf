package com.bralanix.testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's image index (MediaStore), as a phone's media provider serves it to the photo
 * picker: each image's DATA and DATE_ADDED, oldest first (the picker asks for DATE_ADDED ASC).
 */
public class DeviceImages extends ContentProvider {

    private static final List<Object[]> rows = new ArrayList<>();

    /** Mounts the external storage and serves no images yet. */
    public static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        rows.clear();
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    /** Writes a small picture (width pixels wide) to the file and lists it as added at dateAdded; returns its path. */
    public static String add(File file, int width, long dateAdded) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        rows.add(new Object[]{file.getPath(), dateAdded});
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Object[]> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare((Long) a[1], (Long) b[1]));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : sorted) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? row[0]
                        : MediaStore.Images.Media.DATE_ADDED.equals(projection[i]) ? row[1] : null;
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
