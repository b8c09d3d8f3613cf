package com.bralanix.uilibrary.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.photoalbum.activity.PhotoSelectActivity;
import com.bralanix.uilibrary.photoalbum.activity.PreviewPhotoActivity;
import com.bralanix.uilibrary.photoalbum.activity.SinglePreviewPhotoActivity;
import com.bralanix.uilibrary.photoalbum.entity.Photo;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.InPreviewConfirm;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.RefreshPhotoList;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.SelectPhotoList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker (/ui/select_photo) over the device's images, its previews, and what it hands
 * back to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {

    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    /** The device's image index (MediaStore), as a phone's media provider serves it. */
    public static class DeviceImages extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<Object[]> sorted = new ArrayList<>(rows);
            sorted.sort((a, b) -> Long.compare((Long) a[1], (Long) b[1]));
            if (sortOrder != null && sortOrder.toUpperCase().endsWith("DESC")) {
                java.util.Collections.reverse(sorted);
            }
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

    /** What the screen that opened the picker receives. */
    public static class Receiver {
        final List<List<Photo>> picks = new ArrayList<>();
        int previewConfirms;
        int refreshes;

        @Subscribe
        public void onPicked(SelectPhotoList event) {
            picks.add(new ArrayList<>(event.getSelectPhotoList()));
        }

        @Subscribe
        public void onPreviewConfirmed(InPreviewConfirm event) {
            previewConfirms++;
        }

        @Subscribe
        public void onRefresh(RefreshPhotoList event) {
            refreshes++;
        }
    }

    private final Receiver receiver = new Receiver();
    private String camera1;
    private String screenshot;
    private String camera2;

    @Before
    public void setUp() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceImages.rows.clear();
        camera1 = image("DCIM/Camera/IMG_1.jpg", 100L);
        camera2 = image("DCIM/Camera/IMG_3.jpg", 300L);
        screenshot = image("Pictures/Screenshots/S_2.png", 200L);
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        EventBus.getDefault().register(receiver);
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    private String image(String name, long dateAdded) throws IOException {
        File file = new File(sdcard.getRoot(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DeviceImages.rows.add(new Object[]{file.getPath(), dateAdded});
        return file.getPath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker the way the comment and feedback screens do. */
    private PhotoSelectActivity openPicker(int maxSelectNum) throws InterruptedException {
        ARouter.getInstance().build("/ui/select_photo").withInt("max_select_num", maxSelectNum).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.photo_recyclerview);
        // The scan runs on the picker's own thread and posts its result to the main thread.
        long end = System.currentTimeMillis() + 5000;
        while (grid.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        idle();
        return picker;
    }

    private static View cell(Activity activity, int listId, int position, int childId) {
        RecyclerView list = activity.findViewById(listId);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return childId == 0 ? item : item.findViewById(childId);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> paths(List<Photo> photos) {
        List<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    /** A finger's tap, which a disabled view does not turn into a click. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void pickerShowsTheFoldersAndPicksUpToTheLimitInOrder() throws Exception {
        PhotoSelectActivity picker = openPicker(2);
        assertEquals("全部图片", text(picker, R.id.photo_folder_tv));
        RecyclerView grid = picker.findViewById(R.id.photo_recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        RecyclerView folders = picker.findViewById(R.id.folder_recyclerview);
        assertEquals(3, folders.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.bottom_rl).getVisibility());

        cell(picker, R.id.photo_recyclerview, 2, R.id.adapter_unselect_iv).performClick();
        cell(picker, R.id.photo_recyclerview, 0, R.id.adapter_unselect_iv).performClick();
        idle();
        assertEquals("确认（2)", text(picker, R.id.confirm_tv));
        assertEquals("1", ((TextView) cell(picker, R.id.photo_recyclerview, 2, R.id.adapter_select_num_tv)).getText().toString());

        cell(picker, R.id.photo_recyclerview, 1, R.id.adapter_unselect_iv).performClick();
        TextView limit = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv);
        assertEquals("你最多只能选择2张图片", limit.getText().toString());

        // Dropping the first pick renumbers the second.
        cell(picker, R.id.photo_recyclerview, 2, R.id.adapter_select_num_tv).performClick();
        idle();
        assertEquals("1", ((TextView) cell(picker, R.id.photo_recyclerview, 0, R.id.adapter_select_num_tv)).getText().toString());
        assertEquals("确认（1)", text(picker, R.id.confirm_tv));

        // The Camera folder holds its two photos.
        picker.findViewById(R.id.select_photo_folder_rl).performClick();
        idle();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.folder_list_rl).getVisibility());
        cell(picker, R.id.folder_recyclerview, 1, 0).performClick();
        idle();
        assertEquals("Camera", text(picker, R.id.photo_folder_tv));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.findViewById(R.id.folder_list_rl).getVisibility());
        cell(picker, R.id.photo_recyclerview, 1, R.id.adapter_unselect_iv).performClick();
        idle();

        tap(picker.findViewById(R.id.confirm_tv));
        assertEquals(1, receiver.picks.size());
        List<Photo> picked = receiver.picks.get(0);
        assertEquals(java.util.Arrays.asList(camera1, camera2), paths(picked));
        assertTrue(picked.get(0).isSelected());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void confirmingWithNothingPickedHandsNothingBack() throws Exception {
        PhotoSelectActivity picker = openPicker(6);
        View confirm = picker.findViewById(R.id.confirm_tv);
        assertFalse(confirm.isEnabled());
        tap(confirm);
        assertTrue(receiver.picks.isEmpty());
        assertFalse(picker.isFinishing());

        // A pick taken back leaves confirm off again.
        cell(picker, R.id.photo_recyclerview, 0, R.id.adapter_unselect_iv).performClick();
        idle();
        assertTrue(confirm.isEnabled());
        cell(picker, R.id.photo_recyclerview, 0, R.id.adapter_select_num_tv).performClick();
        idle();
        assertFalse(confirm.isEnabled());
        assertEquals("确认", text(picker, R.id.confirm_tv));
        tap(confirm);
        assertTrue(receiver.picks.isEmpty());
    }

    private PreviewPhotoActivity openPreview(PhotoSelectActivity picker, int position) {
        cell(picker, R.id.photo_recyclerview, position, 0).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
    }

    @Test
    public void previewPicksThePhotoOnScreenAndConfirmsForThePicker() throws Exception {
        PhotoSelectActivity picker = openPicker(3);
        PreviewPhotoActivity preview = openPreview(picker, 1);
        assertEquals("2/3", text(preview, R.id.indicator_tv));
        assertFalse(preview.findViewById(R.id.confirm_tv).isEnabled());

        preview.findViewById(R.id.unselect_iv).performClick();
        idle();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.select_num_tv).getVisibility());
        assertEquals("1", text(preview, R.id.select_num_tv));
        assertEquals("确认（1)", text(preview, R.id.confirm_tv));
        assertEquals(1, ((RecyclerView) preview.findViewById(R.id.select_photo_recyclerview)).getAdapter().getItemCount());

        preview.findViewById(R.id.confirm_tv).performClick();
        idle();
        assertEquals(java.util.Arrays.asList(screenshot), paths(receiver.picks.get(0)));
        assertEquals(1, receiver.previewConfirms);
        assertTrue(preview.isFinishing());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void slidingThePreviewDownClosesItAndRefreshesThePicker() throws Exception {
        PhotoSelectActivity picker = openPicker(3);
        PreviewPhotoActivity preview = openPreview(picker, 0);
        View slide = preview.findViewById(R.id.slide_close_layout);
        assertTrue(slide.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 260, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertEquals(200f, slide.getTranslationY(), 0.5f);
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 400, 0));
        assertFalse(preview.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(preview.isFinishing());
        assertEquals(1, receiver.refreshes);
        assertFalse(picker.isFinishing());
    }

    @Test
    public void singlePickIsConfirmedAsTheOnePick() throws Exception {
        PhotoSelectActivity picker = openPicker(1);
        assertEquals(View.GONE, picker.findViewById(R.id.bottom_rl).getVisibility());
        cell(picker, R.id.photo_recyclerview, 1, 0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SinglePreviewPhotoActivity.class.getName(), intent.getComponent().getClassName());
        SinglePreviewPhotoActivity single = Robolectric.buildActivity(SinglePreviewPhotoActivity.class, intent).setup().get();

        single.findViewById(R.id.confirm_tv).performClick();
        List<Photo> picked = receiver.picks.get(0);
        assertEquals(java.util.Arrays.asList(screenshot), paths(picked));
        assertTrue(picked.get(0).isSelected());
        assertTrue(single.isFinishing());
        assertTrue(picker.isFinishing());
    }
}
