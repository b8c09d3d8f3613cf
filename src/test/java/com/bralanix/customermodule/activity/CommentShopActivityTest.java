package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.mvp.model.CommentModel;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommentEntity;
import com.bralanix.httplibrary.entity.result.CommentListResult;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.photoalbum.activity.PhotoSelectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentShopActivityTest {

    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    private String orderId;

    @Before
    public void finishedOrder() {
        TestBackEnd.logInNewUser();
        TestBackEnd.storeLocation();
        orderId = TestBackEnd.placeOrder("s3", "c302", 3).getOrderId();
        TestBackEnd.store().setOrderState(orderId, 4);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.bralanix.uilibrary.R.id.toast_tv)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The device's images (MediaStore's DATA and DATE_ADDED), which the photo picker lists. */
    public static class DeviceImages extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) {
                cursor.addRow(new Object[]{paths.get(i), (long) i});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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

    private void image(String name) throws Exception {
        File file = new File(sdcard.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DeviceImages.paths.add(file.getPath());
    }

    @Test
    public void finishedOrderCommentsItsShopWithLabelsAndTwoUploadedPhotos() throws Exception {
        ARouter.getInstance().build("/customer/order_finish_or_cancel").withString("order_id", orderId).withInt("order_state", 4).navigation();
        OrderFinishOrAbnormalActivity finished = next(null, OrderFinishOrAbnormalActivity.class);
        RecyclerView shops = finished.findViewById(R.id.order_shop_recycler);
        MainLooper.waitUntil(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("已完成", text(finished, R.id.order_state_des_tv));
        View commentRow = shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_shop_rl);
        assertEquals(View.VISIBLE, commentRow.getVisibility());
        click(commentRow);

        CommentShopActivity comment = next(finished, CommentShopActivity.class);
        assertEquals("鲜果坊", text(comment, R.id.shop_name_tv));
        MainLooper.waitUntil(() -> "准时送达".equals(text(comment, R.id.text1)));

        // neither stars nor text
        click(comment.findViewById(R.id.commit_tv));
        MainLooper.waitUntil(() -> toast() != null);
        assertEquals("保存评价失败：请选择评分", toast());
        assertFalse(comment.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceImages.paths.clear();
        image("a.png");
        image("b.png");
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        click(comment.findViewById(R.id.add_image_iv));
        PhotoSelectActivity picker = next(comment, PhotoSelectActivity.class);
        RecyclerView grid = picker.findViewById(com.bralanix.uilibrary.R.id.photo_recyclerview);
        MainLooper.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        idle();
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(com.bralanix.uilibrary.R.id.adapter_unselect_iv));
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(com.bralanix.uilibrary.R.id.adapter_unselect_iv));
        click(picker.findViewById(com.bralanix.uilibrary.R.id.confirm_tv));
        assertEquals(View.VISIBLE, comment.findViewById(R.id.image2).getVisibility());
        assertEquals(View.GONE, comment.findViewById(R.id.add_image_iv).getVisibility());

        ((RatingBar) comment.findViewById(R.id.star_bar)).setRating(4);
        click(comment.findViewById(R.id.text2));
        ((EditText) comment.findViewById(R.id.comment_et)).setText("很甜 " + orderId);
        // the photos are sent once both uploads have put them at the back end's URLs
        List<String> sent = ReflectionHelpers.getField(comment, "selectPhotoList");
        MainLooper.waitUntil(() -> sent.size() == 2 && sent.get(0).startsWith("http") && sent.get(1).startsWith("http"));
        click(comment.findViewById(R.id.commit_tv));
        MainLooper.waitUntil(comment::isFinishing);

        CallbackRecorder<CommentListResult> list = new CallbackRecorder<>();
        CommentModel.getInstance().getCommentList(RuntimeEnvironment.getApplication(), 0, 1, 10, "s3", list);
        CommentEntity saved = null;
        for (CommentEntity c : list.awaitSuccess().getPageList()) {
            if (("很甜 " + orderId).equals(c.getComment())) {
                saved = c;
            }
        }
        assertEquals(4, saved.getStar());
        for (String url : new String[]{saved.getPicUrl(), saved.getPicUrl1()}) {
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
        MainLooper.waitUntil(() -> shops.findViewHolderForAdapterPosition(0) != null
                && shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_shop_rl).getVisibility() == View.GONE);
    }
}
