package com.bralanix.uilibrary.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.testsupport.DeviceImages;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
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
        DeviceImages.install();
        camera1 = DeviceImages.add(new File(sdcard.getRoot(), "DCIM/Camera/IMG_1.jpg"), 4, 100L);
        camera2 = DeviceImages.add(new File(sdcard.getRoot(), "DCIM/Camera/IMG_3.jpg"), 4, 300L);
        screenshot = DeviceImages.add(new File(sdcard.getRoot(), "Pictures/Screenshots/S_2.png"), 4, 200L);
        EventBus.getDefault().register(receiver);
    }

    /** Opens the picker the way the comment and feedback screens do. */
    private PhotoSelectActivity openPicker(int maxSelectNum) {
        PhotoSelectActivity picker = Screens.start(ARouter.getInstance().build("/ui/select_photo").withInt("max_select_num", maxSelectNum));
        RecyclerView grid = picker.findViewById(R.id.photo_recyclerview);
        // The scan runs on the picker's own thread and posts its result to the main thread.
        MainLooper.waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        return picker;
    }

    private static View cell(Activity activity, int listId, int position, int childId) {
        View item = Screens.row(activity.findViewById(listId), position);
        return childId == 0 ? item : item.findViewById(childId);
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
        MainLooper.idle();
    }

    @Test
    public void pickerShowsTheFoldersAndPicksUpToTheLimitInOrder() {
        PhotoSelectActivity picker = openPicker(2);
        assertEquals("全部图片", Screens.text(picker, R.id.photo_folder_tv));
        RecyclerView grid = picker.findViewById(R.id.photo_recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        RecyclerView folders = picker.findViewById(R.id.folder_recyclerview);
        assertEquals(3, folders.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.bottom_rl).getVisibility());

        cell(picker, R.id.photo_recyclerview, 2, R.id.adapter_unselect_iv).performClick();
        cell(picker, R.id.photo_recyclerview, 0, R.id.adapter_unselect_iv).performClick();
        MainLooper.idle();
        assertEquals("确认（2)", Screens.text(picker, R.id.confirm_tv));
        assertEquals("1", ((TextView) cell(picker, R.id.photo_recyclerview, 2, R.id.adapter_select_num_tv)).getText().toString());

        cell(picker, R.id.photo_recyclerview, 1, R.id.adapter_unselect_iv).performClick();
        TextView limit = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv);
        assertEquals("你最多只能选择2张图片", limit.getText().toString());

        // Dropping the first pick renumbers the second.
        cell(picker, R.id.photo_recyclerview, 2, R.id.adapter_select_num_tv).performClick();
        MainLooper.idle();
        assertEquals("1", ((TextView) cell(picker, R.id.photo_recyclerview, 0, R.id.adapter_select_num_tv)).getText().toString());
        assertEquals("确认（1)", Screens.text(picker, R.id.confirm_tv));

        // The Camera folder holds its two photos.
        picker.findViewById(R.id.select_photo_folder_rl).performClick();
        MainLooper.idle();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.folder_list_rl).getVisibility());
        cell(picker, R.id.folder_recyclerview, 1, 0).performClick();
        MainLooper.idle();
        assertEquals("Camera", Screens.text(picker, R.id.photo_folder_tv));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.findViewById(R.id.folder_list_rl).getVisibility());
        cell(picker, R.id.photo_recyclerview, 1, R.id.adapter_unselect_iv).performClick();
        MainLooper.idle();

        tap(picker.findViewById(R.id.confirm_tv));
        assertEquals(1, receiver.picks.size());
        List<Photo> picked = receiver.picks.get(0);
        assertEquals(java.util.Arrays.asList(camera1, camera2), paths(picked));
        assertTrue(picked.get(0).isSelected());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void confirmingWithNothingPickedHandsNothingBack() {
        PhotoSelectActivity picker = openPicker(6);
        View confirm = picker.findViewById(R.id.confirm_tv);
        assertFalse(confirm.isEnabled());
        tap(confirm);
        assertTrue(receiver.picks.isEmpty());
        assertFalse(picker.isFinishing());

        // A pick taken back leaves confirm off again.
        cell(picker, R.id.photo_recyclerview, 0, R.id.adapter_unselect_iv).performClick();
        MainLooper.idle();
        assertTrue(confirm.isEnabled());
        cell(picker, R.id.photo_recyclerview, 0, R.id.adapter_select_num_tv).performClick();
        MainLooper.idle();
        assertFalse(confirm.isEnabled());
        assertEquals("确认", Screens.text(picker, R.id.confirm_tv));
        tap(confirm);
        assertTrue(receiver.picks.isEmpty());
    }

    private PreviewPhotoActivity openPreview(PhotoSelectActivity picker, int position) {
        cell(picker, R.id.photo_recyclerview, position, 0).performClick();
        return Screens.next(PreviewPhotoActivity.class);
    }

    @Test
    public void previewPicksThePhotoOnScreenAndConfirmsForThePicker() {
        PhotoSelectActivity picker = openPicker(3);
        PreviewPhotoActivity preview = openPreview(picker, 1);
        assertEquals("2/3", Screens.text(preview, R.id.indicator_tv));
        assertFalse(preview.findViewById(R.id.confirm_tv).isEnabled());

        preview.findViewById(R.id.unselect_iv).performClick();
        MainLooper.idle();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.select_num_tv).getVisibility());
        assertEquals("1", Screens.text(preview, R.id.select_num_tv));
        assertEquals("确认（1)", Screens.text(preview, R.id.confirm_tv));
        assertEquals(1, ((RecyclerView) preview.findViewById(R.id.select_photo_recyclerview)).getAdapter().getItemCount());

        preview.findViewById(R.id.confirm_tv).performClick();
        MainLooper.idle();
        assertEquals(java.util.Arrays.asList(screenshot), paths(receiver.picks.get(0)));
        assertEquals(1, receiver.previewConfirms);
        assertTrue(preview.isFinishing());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aTurnedPreviewComesBackWithItsPhotosAndOneRestoredWithoutThemCloses() {
        PhotoSelectActivity picker = openPicker(3);
        cell(picker, R.id.photo_recyclerview, 1, 0).performClick();
        MainLooper.idle();
        Intent intent = Screens.nextIntent();
        ActivityController<PreviewPhotoActivity> preview = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup();
        preview.recreate();
        assertEquals("2/3", Screens.text(preview.get(), R.id.indicator_tv));

        preview.get().finish();
        preview.destroy();
        // as after the process was gone: the picker's hand-off is no more
        assertTrue(Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void slidingThePreviewDownClosesItAndRefreshesThePicker() {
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
        MainLooper.idleFor(500);
        assertTrue(preview.isFinishing());
        assertEquals(1, receiver.refreshes);
        assertFalse(picker.isFinishing());
    }

    @Test
    public void singlePickIsConfirmedAsTheOnePick() {
        PhotoSelectActivity picker = openPicker(1);
        assertEquals(View.GONE, picker.findViewById(R.id.bottom_rl).getVisibility());
        cell(picker, R.id.photo_recyclerview, 1, 0).performClick();
        SinglePreviewPhotoActivity single = Screens.next(SinglePreviewPhotoActivity.class);

        single.findViewById(R.id.confirm_tv).performClick();
        List<Photo> picked = receiver.picks.get(0);
        assertEquals(java.util.Arrays.asList(screenshot), paths(picked));
        assertTrue(picked.get(0).isSelected());
        assertTrue(single.isFinishing());
        assertTrue(picker.isFinishing());
    }
}
