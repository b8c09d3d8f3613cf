/*
 * Robolectric tests run the feedback screen, reached from the main screen through the my page and
 * the settings. The description is required and counted, and device pictures picked in the photo
 * picker fill a grid behind an add cell. Submitting uploads each local picture before sending and
 * ends in a success dialog. setUp logs in a fresh user and adds six device images held in a
 * temporary folder. The helpers pick pictures, confirm the picker and read the grid, whose paths
 * change from local files to upload URLs once sent.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.AddEvidenceImageListAdapter;
import com.bralanix.testsupport.DeviceImages;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.photoalbum.activity.PhotoSelectActivity;
import com.bralanix.uilibrary.photoalbum.entity.Photo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Feedback with pictures picked on the device, uploaded to the back end's upload URLs. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionAndFeedbackActivityTest {

    /**
     * Holds the device pictures' files; JUnit creates it before each test and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    /**
     * The fresh user, whose name and phone must appear on the feedback screen.
     */
    private UserInfo user;
    /** The device's six pictures, oldest first. */
    private final List<String> pictures = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        user = TestBackEnd.logInNewUser();
        DeviceImages.install();
        // Adds IMG_0 to IMG_5 to the device gallery; each add returns the path kept in pictures.
        for (int i = 0; i < 6; i++) {
            pictures.add(DeviceImages.add(new File(sdcard.getRoot(), "IMG_" + i + ".jpg"), 4 + i, i));
        }
    }

    /** The message of the alert dialog on screen, if one is. */
    private static String dialogMessage() {
        // Null when no dialog was shown or the latest one is dismissed, so a wait on a message
        // never matches a closed dialog.
        TextView message = ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? null
                : ShadowDialog.getLatestDialog().findViewById(com.bralanix.uilibrary.R.id.dialog_message_tv);
        return message == null ? null : message.getText().toString();
    }

    /**
     * A child view inside the row at the given position of the list with id listId, on any
     * activity.
     */
    private static View cell(Activity activity, int listId, int position, int childId) {
        return Screens.row(activity.findViewById(listId), position).findViewById(childId);
    }

    /**
     * Position 0 is the add cell while fewer than five pictures are held, and the picked pictures
     * follow it.
     */
    private static List<Photo> grid(Activity feedback) {
        RecyclerView list = feedback.findViewById(R.id.image_recyclerview);
        return ((AddEvidenceImageListAdapter) list.getAdapter()).getData();
    }

    /** Taps the add cell and picks the first n device pictures in the picker. */
    private static PhotoSelectActivity pick(Activity feedback, int n) {
        // Position 0 of the grid is the add cell, which opens the picker.
        Screens.click(cell(feedback, R.id.image_recyclerview, 0, R.id.add_evidence_image_adapter_item_iv));
        PhotoSelectActivity picker = Screens.next();
        RecyclerView photos = picker.findViewById(com.bralanix.uilibrary.R.id.photo_recyclerview);
        // The picker loads the gallery after it opens, so the test waits for all six pictures
        // before tapping their select marks.
        MainLooper.waitUntil(() -> photos.getAdapter().getItemCount() == 6);
        for (int i = 0; i < n; i++) {
            Screens.click(cell(picker, com.bralanix.uilibrary.R.id.photo_recyclerview, i, com.bralanix.uilibrary.R.id.adapter_unselect_iv));
        }
        return picker;
    }

    private static void confirmPicks(PhotoSelectActivity picker) {
        // Confirming hands the picks back to the feedback screen; idling the looper lets the grid
        // update before the caller reads it.
        picker.findViewById(com.bralanix.uilibrary.R.id.confirm_tv).callOnClick();
        MainLooper.idle();
    }

    /** The main screen of the logged-in user, its my page, the settings, then feedback. */
    private static SuggestionAndFeedbackActivity openFeedback() {
        MainActivity main = MainScreen.show();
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

        // Submitting with an empty description is refused with a toast.
        Screens.click(feedback.findViewById(R.id.confirm_tv));
        assertEquals("请填写问题描述", Screens.lastToast());

        ((EditText) feedback.findViewById(R.id.question_des_et)).setText("配送太慢了");
        // The counter shows the description's length against the 150 limit: 配送太慢了 has 5
        // characters.
        assertEquals("5/150", ((TextView) feedback.findViewById(R.id.question_num_tv)).getText().toString());
        confirmPicks(pick(feedback, 2));
        // Two picks plus the add cell make 3 grid entries.
        assertEquals(3, grid(feedback).size());

        Screens.click(feedback.findViewById(R.id.confirm_tv));
        MainLooper.waitUntil(() -> "提交反馈成功".equals(dialogMessage()));
        // The back end's base URL, with which each uploaded picture's path now begins, followed by
        // files/upload/.
        String base = TestBackEnd.start();
        OkHttpClient client = new OkHttpClient();
        // Grid entries 1 and 2 hold the first and second picked pictures, so entry i maps to
        // pictures i - 1; fetching each URL must return the original file's bytes.
        for (int i = 1; i <= 2; i++) {
            String url = grid(feedback).get(i).getPath();
            assertTrue(url, url.startsWith(base + "files/upload/"));
            byte[] stored = client.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
            assertArrayEquals(Files.readAllBytes(new File(pictures.get(i - 1)).toPath()), stored);
        }
        // The success dialog's positive button closes the feedback screen.
        Screens.click(Screens.dialogView(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aPictureThatFailsToUploadIsReportedAndSentOnTheNextSubmit() throws IOException {
        SuggestionAndFeedbackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.question_des_et)).setText("配送太慢了");
        confirmPicks(pick(feedback, 2));
        // Deleting the second picture's file makes its upload fail while the first still uploads.
        File second = new File(pictures.get(1));
        byte[] secondBytes = Files.readAllBytes(second.toPath());
        assertTrue(second.delete());

        Screens.click(feedback.findViewById(R.id.confirm_tv));
        // The failure is reported by toast; the first picture keeps its URL and the second keeps
        // its local path.
        MainLooper.waitUntil(() -> "图片上传失败".equals(Screens.lastToast()));
        MainLooper.waitUntil(() -> grid(feedback).get(1).getPath().startsWith("http"));
        assertTrue(!grid(feedback).get(2).getPath().startsWith("http"));

        // With the file restored, a second submit uploads the remaining picture and succeeds.
        Files.write(second.toPath(), secondBytes);
        Screens.click(feedback.findViewById(R.id.confirm_tv));
        MainLooper.waitUntil(() -> "提交反馈成功".equals(dialogMessage()));
        assertTrue(grid(feedback).get(2).getPath().startsWith("http"));
    }

    @Test
    public void atMostFivePicturesAreTaken() {
        SuggestionAndFeedbackActivity feedback = openFeedback();
        // Tapping all six select marks brings up the limit dialog on the sixth.
        PhotoSelectActivity picker = pick(feedback, 6);
        // The picker offers 6 - 1 places and refuses the sixth picture.
        assertEquals("你最多只能选择5张图片", dialogMessage());
        confirmPicks(picker);
        // Five pictures fill the grid with no add cell, so every entry is a selected photo.
        assertEquals(5, grid(feedback).size());
        for (Photo photo : grid(feedback)) {
            assertTrue(photo.isSelected());
        }

        // Removing one brings the add cell back, for one more picture.
        Screens.click(cell(feedback, R.id.image_recyclerview, 2, R.id.delete_selected_image_iv));
        // Confirming the delete dialog removes one picture; the add cell returns at position 0,
        // unselected, so the size stays 5.
        Screens.click(Screens.dialogView(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
        assertEquals(5, grid(feedback).size());
        assertTrue(!grid(feedback).get(0).isSelected());
        Screens.click(cell(feedback, R.id.image_recyclerview, 0, R.id.add_evidence_image_adapter_item_iv));
        // The picker is asked for only the free places: 5 - 4 pictures held = 1.
        Intent intent = Screens.nextIntent();
        assertEquals(1, intent.getIntExtra("max_select_num", 0));
    }
}
