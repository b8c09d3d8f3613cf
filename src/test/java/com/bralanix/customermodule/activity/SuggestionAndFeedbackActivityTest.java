package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.AddEvidenceImageListAdapter;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.photoalbum.activity.PhotoSelectActivity;
import com.bralanix.uilibrary.photoalbum.entity.Photo;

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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Feedback with pictures picked on the device, uploaded to the back end's upload URLs. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionAndFeedbackActivityTest {

    /** The device's image index, as the media provider serves it to the photo picker. */
    public static class DeviceImages extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            for (int i = 0; i < paths.size(); i++) {
                cursor.addRow(new Object[]{paths.get(i), (long) i});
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    private UserInfo user;

    @Before
    public void setUp() throws IOException {
        user = TestBackEnd.logInNewUser();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceImages.paths.clear();
        for (int i = 0; i < 6; i++) {
            File file = sdcard.newFile("IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4 + i, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            DeviceImages.paths.add(file.getPath());
        }
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** The message of the alert dialog on screen, if one is. */
    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? null
                : ShadowDialog.getLatestDialog().findViewById(com.bralanix.uilibrary.R.id.dialog_message_tv);
        return message == null ? null : message.getText().toString();
    }

    private static View cell(Activity activity, int listId, int position, int childId) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId);
    }

    private static List<Photo> grid(Activity feedback) {
        RecyclerView list = feedback.findViewById(R.id.image_recyclerview);
        return ((AddEvidenceImageListAdapter) list.getAdapter()).getData();
    }

    /** Taps the add cell and picks the first n device pictures in the picker. */
    private static PhotoSelectActivity pick(Activity feedback, int n) {
        click(cell(feedback, R.id.image_recyclerview, 0, R.id.add_evidence_image_adapter_item_iv));
        PhotoSelectActivity picker = Screens.next();
        RecyclerView photos = picker.findViewById(com.bralanix.uilibrary.R.id.photo_recyclerview);
        MainLooper.waitUntil(() -> photos.getAdapter().getItemCount() == 6);
        for (int i = 0; i < n; i++) {
            click(cell(picker, com.bralanix.uilibrary.R.id.photo_recyclerview, i, com.bralanix.uilibrary.R.id.adapter_unselect_iv));
        }
        return picker;
    }

    private static void confirmPicks(PhotoSelectActivity picker) {
        picker.findViewById(com.bralanix.uilibrary.R.id.confirm_tv).callOnClick();
        idle();
    }

    /** The main screen of the logged-in user, its my page, the settings, then feedback. */
    private static SuggestionAndFeedbackActivity openFeedback() {
        MainActivity main = Screens.start(ARouter.getInstance().build("/customer/main"));
        Screens.click(main, R.id.my_button_rl);
        Screens.click(main, R.id.setting_iv);
        SettingActivity setting = Screens.next();
        Screens.click(setting, R.id.suggestion_and_feedback_rl);
        return Screens.next();
    }

    @Test
    public void feedbackWithPicturesIsUploadedAndSent() throws IOException {
        SuggestionAndFeedbackActivity feedback = openFeedback();
        assertEquals(user.getName(), ((TextView) feedback.findViewById(R.id.name_Tv)).getText().toString());
        assertEquals(user.getPhone(), ((TextView) feedback.findViewById(R.id.phone_Tv)).getText().toString());

        click(feedback.findViewById(R.id.confirm_tv));
        assertEquals("请填写问题描述", Screens.lastToast());

        ((EditText) feedback.findViewById(R.id.question_des_et)).setText("配送太慢了");
        assertEquals("5/150", ((TextView) feedback.findViewById(R.id.question_num_tv)).getText().toString());
        confirmPicks(pick(feedback, 2));
        assertEquals(3, grid(feedback).size());

        click(feedback.findViewById(R.id.confirm_tv));
        MainLooper.waitUntil(() -> "提交反馈成功".equals(dialogMessage()));
        String base = TestBackEnd.start();
        OkHttpClient client = new OkHttpClient();
        for (int i = 1; i <= 2; i++) {
            String url = grid(feedback).get(i).getPath();
            assertTrue(url, url.startsWith(base + "files/upload/"));
            byte[] stored = client.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
            assertArrayEquals(Files.readAllBytes(new File(DeviceImages.paths.get(i - 1)).toPath()), stored);
        }
        click(ShadowDialog.getLatestDialog().findViewById(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void atMostFivePicturesAreTaken() {
        SuggestionAndFeedbackActivity feedback = openFeedback();
        PhotoSelectActivity picker = pick(feedback, 6);
        // The picker offers 6 - 1 places and refuses the sixth picture.
        assertEquals("你最多只能选择5张图片", dialogMessage());
        confirmPicks(picker);
        assertEquals(5, grid(feedback).size());
        for (Photo photo : grid(feedback)) {
            assertTrue(photo.isSelected());
        }

        // Removing one brings the add cell back, for one more picture.
        click(cell(feedback, R.id.image_recyclerview, 2, R.id.delete_selected_image_iv));
        click(ShadowDialog.getLatestDialog().findViewById(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
        assertEquals(5, grid(feedback).size());
        assertTrue(!grid(feedback).get(0).isSelected());
        click(cell(feedback, R.id.image_recyclerview, 0, R.id.add_evidence_image_adapter_item_iv));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("max_select_num", 0));
    }
}
