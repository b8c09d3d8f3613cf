/*
 * Drives Robolectric tests that comment on the shop of a finished order, going through the real
 * screens against the test back end: the order's screen, then the comment screen, then the photo
 * picker. finishedOrder sets up a new user with one order at s3 and opens it from the orders tab;
 * both tests start from there. The first test checks that an empty commit is refused. It then
 * picks two device images, rates the shop and picks labels, waits for both uploads, commits, and
 * reads the comment back through CommentModel, downloading both photo URLs. The second test
 * deletes a picked file before confirming, so its upload fails.
 */
package com.bralanix.customermodule.activity;

import static com.bralanix.customermodule.OrderScreens.openOrder;
import static com.bralanix.customermodule.OrderScreens.orders;
import static com.bralanix.customermodule.OrderScreens.ordersTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.bralanix.testsupport.DeviceImages;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.photoalbum.activity.PhotoSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/** Commenting a shop of a finished order, from the orders tab. */
@RunWith(RobolectricTestRunner.class)
public class CommentShopActivityTest {

    /**
     * Holds the image files the tests add to the device's images; JUnit makes a fresh folder
     * before each test and deletes it afterwards, so one test's files never appear in another's
     * picker.
     */
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    /** A new user's finished order of 鲜果坊, opened from the orders tab. */
    private static OrderFinishOrAbnormalActivity finishedOrder() {
        TestBackEnd.logInNewUser();
        TestBackEnd.storeLocation();
        // The order is placed for the user logged in just above, so the orders tab lists only this
        // order; it is three of c302 at s3, the shop the comment screen names 鲜果坊.
        String orderId = TestBackEnd.placeOrder("s3", "c302", 3).getOrderId();
        // State 4 is the one the order screen shows as 已完成, the state in which the comment row is
        // offered.
        TestBackEnd.store().setOrderState(orderId, 4);
        OrderFragment tab = ordersTab();
        // The tab loads its list asynchronously; opening row 0 before the single order has arrived
        // would find no row.
        MainLooper.waitUntil(() -> orders(tab).size() == 1);
        return openOrder(tab, 0);
    }

    @Test
    public void finishedOrderCommentsItsShopWithLabelsAndTwoUploadedPhotos() throws Exception {
        OrderFinishOrAbnormalActivity finished = finishedOrder();
        // The order id comes from the intent that opened the screen; it makes the comment text
        // unique to this run so it can be found again in the shop's comment list.
        String orderId = finished.getIntent().getStringExtra(OrderFinishOrAbnormalActivity.ORDER_ID);
        RecyclerView shops = finished.findViewById(R.id.order_shop_recycler);
        MainLooper.waitUntil(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("已完成", Screens.text(finished, R.id.order_state_des_tv));
        View commentRow = Screens.row(shops, 0).findViewById(R.id.comment_shop_rl);
        assertEquals(View.VISIBLE, commentRow.getVisibility());
        Screens.click(commentRow);

        CommentShopActivity comment = Screens.next();
        assertEquals("鲜果坊", Screens.text(comment, R.id.shop_name_tv));
        // The labels load after the screen opens; text1 reading 准时送达 marks them as loaded, and
        // text2 is tapped later as the chosen label.
        MainLooper.waitUntil(() -> "准时送达".equals(Screens.text(comment, R.id.text1)));

        // neither stars nor text: the back end refuses it
        Screens.click(comment.findViewById(R.id.commit_tv));
        // The refusal comes back from the back end, so the toast appears asynchronously; the
        // screen must stay open after it.
        MainLooper.waitUntil(() -> Screens.lastToast() != null);
        assertEquals("保存评价失败：请选择评分", Screens.lastToast());
        assertFalse(comment.isFinishing());

        // The device's image store is set up first, then one file per photo from the temporary
        // folder is added to it, so the picker below lists exactly these two.
        DeviceImages.install();
        DeviceImages.add(sdcard.newFile("a.png"), 4, 0);
        DeviceImages.add(sdcard.newFile("b.png"), 4, 1);
        Screens.click(comment.findViewById(R.id.add_image_iv));
        PhotoSelectActivity picker = Screens.next();
        RecyclerView grid = picker.findViewById(com.bralanix.uilibrary.R.id.photo_recyclerview);
        MainLooper.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        Screens.click(Screens.row(grid, 0).findViewById(com.bralanix.uilibrary.R.id.adapter_unselect_iv));
        Screens.click(Screens.row(grid, 1).findViewById(com.bralanix.uilibrary.R.id.adapter_unselect_iv));
        Screens.click(picker.findViewById(com.bralanix.uilibrary.R.id.confirm_tv));
        // With two photos picked, the second slot image2 is shown and the add button is hidden.
        assertEquals(View.VISIBLE, comment.findViewById(R.id.image2).getVisibility());
        assertEquals(View.GONE, comment.findViewById(R.id.add_image_iv).getVisibility());

        ((RatingBar) comment.findViewById(R.id.star_bar)).setRating(4);
        Screens.click(comment.findViewById(R.id.text2));
        ((EditText) comment.findViewById(R.id.comment_et)).setText("很甜 " + orderId);
        // the photos are sent once both uploads have put them at the back end's URLs
        List<String> sent = ReflectionHelpers.getField(comment, "selectPhotoList");
        // The field is read by reflection and holds the picked local paths until each upload swaps
        // in its URL; the wait checks both entries, because the uploads can finish in either
        // order.
        MainLooper.waitUntil(() -> sent.size() == 2 && sent.get(0).startsWith("http") && sent.get(1).startsWith("http"));
        Screens.click(comment.findViewById(R.id.commit_tv));
        // A successful save closes the comment screen, so finishing is the sign that the commit
        // went through.
        MainLooper.waitUntil(comment::isFinishing);

        CallbackRecorder<CommentListResult> list = new CallbackRecorder<>();
        // The comment is read straight from the back end through the model rather than from a
        // screen, and the loop keeps the entry whose text carries this order's id.
        CommentModel.getInstance().getCommentList(RuntimeEnvironment.getApplication(), 0, 1, 10, "s3", list);
        CommentEntity saved = null;
        for (CommentEntity c : list.awaitSuccess().getPageList()) {
            if (("很甜 " + orderId).equals(c.getComment())) {
                saved = c;
            }
        }
        assertEquals(4, saved.getStar());
        for (String url : new String[]{saved.getPicUrl(), saved.getPicUrl1()}) {
            // Each saved photo URL is fetched over HTTP and must return some bytes, showing that
            // the uploaded content is stored and served.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
        // FinishComment: the finished order's screen no longer offers the comment
        MainLooper.waitUntil(() -> Screens.row(shops, 0).findViewById(R.id.comment_shop_rl).getVisibility() == View.GONE);
    }

    @Test
    public void aPhotoThatFailsToUploadIsReportedAndKeptUnsent() throws Exception {
        RecyclerView shops = finishedOrder().findViewById(R.id.order_shop_recycler);
        MainLooper.waitUntil(() -> shops.getAdapter().getItemCount() == 1);
        Screens.click(Screens.row(shops, 0).findViewById(R.id.comment_shop_rl));
        CommentShopActivity comment = Screens.next();

        DeviceImages.install();
        File photo = sdcard.newFile("a.png");
        DeviceImages.add(photo, 4, 0);
        Screens.click(comment.findViewById(R.id.add_image_iv));
        PhotoSelectActivity picker = Screens.next();
        RecyclerView grid = picker.findViewById(com.bralanix.uilibrary.R.id.photo_recyclerview);
        MainLooper.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        Screens.click(Screens.row(grid, 0).findViewById(com.bralanix.uilibrary.R.id.adapter_unselect_iv));
        // The file is deleted after it has been selected but before confirming, so the upload that
        // confirming starts cannot read it.
        assertTrue(photo.delete());
        Screens.click(picker.findViewById(com.bralanix.uilibrary.R.id.confirm_tv));
        MainLooper.waitUntil(() -> "图片上传失败".equals(Screens.lastToast()));
        List<String> sent = ReflectionHelpers.getField(comment, "selectPhotoList");
        // The failed photo's entry keeps its local path instead of a URL, which is how it stays
        // marked as unsent.
        assertEquals(Arrays.asList(photo.getPath()), sent);
    }
}
