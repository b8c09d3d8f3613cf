package com.bralanix.customermodule.activity;

import static com.bralanix.customermodule.OrderScreens.click;
import static com.bralanix.customermodule.OrderScreens.openOrder;
import static com.bralanix.customermodule.OrderScreens.orders;
import static com.bralanix.customermodule.OrderScreens.ordersTab;
import static com.bralanix.customermodule.OrderScreens.row;
import static com.bralanix.customermodule.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommentEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.fragment.OrderFragment;
import com.bralanix.customermodule.mvp.model.CommentModel;
import com.bralanix.httplibrary.entity.result.CommentListResult;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.photoalbum.activity.PhotoSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Commenting a shop of a finished order, from the orders tab. */
@RunWith(RobolectricTestRunner.class)
public class CommentShopActivityTest {

    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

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
        TestBackEnd.logInNewUser();
        TestBackEnd.storeLocation();
        String orderId = TestBackEnd.placeOrder("s3", "c302", 3).getOrderId();
        TestBackEnd.store().setOrderState(orderId, 4);
        OrderFragment tab = ordersTab();
        MainLooper.waitUntil(() -> orders(tab).size() == 1);
        OrderFinishOrAbnormalActivity finished = openOrder(tab, 0);
        RecyclerView shops = finished.findViewById(R.id.order_shop_recycler);
        MainLooper.waitUntil(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("已完成", text(finished, R.id.order_state_des_tv));
        View commentRow = row(shops, 0, R.id.comment_shop_rl);
        assertEquals(View.VISIBLE, commentRow.getVisibility());
        click(commentRow);

        CommentShopActivity comment = Screens.next();
        assertEquals("鲜果坊", text(comment, R.id.shop_name_tv));
        MainLooper.waitUntil(() -> "准时送达".equals(text(comment, R.id.text1)));

        // neither stars nor text: the back end refuses it
        click(comment.findViewById(R.id.commit_tv));
        MainLooper.waitUntil(() -> Screens.lastToast() != null);
        assertEquals("保存评价失败：请选择评分", Screens.lastToast());
        assertFalse(comment.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceImages.paths.clear();
        image("a.png");
        image("b.png");
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        click(comment.findViewById(R.id.add_image_iv));
        PhotoSelectActivity picker = Screens.next();
        RecyclerView grid = picker.findViewById(com.bralanix.uilibrary.R.id.photo_recyclerview);
        MainLooper.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        click(row(grid, 0, com.bralanix.uilibrary.R.id.adapter_unselect_iv));
        click(row(grid, 1, com.bralanix.uilibrary.R.id.adapter_unselect_iv));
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
        // FinishComment: the finished order's screen no longer offers the comment
        MainLooper.waitUntil(() -> row(shops, 0, R.id.comment_shop_rl).getVisibility() == View.GONE);
    }
}
