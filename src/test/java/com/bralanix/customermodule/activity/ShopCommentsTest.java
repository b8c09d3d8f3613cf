/*
 * Robolectric test of a shop's comments tab, with two of the user's own comments placed on 老王面馆
 * through the backend before the shop opens. It checks that delete buttons appear only on the
 * user's own comments and that load-more reports no more after one page. It then checks a failed
 * delete of a comment already removed elsewhere, a delete that succeeds, and that the
 * with-pictures list holds only comments with pictures and opens the preview at the tapped
 * picture. commentOnAnOrder, idOf and the model calls reach the backend directly, while pullUp and
 * confirmDelete drive the screen with touches and clicks.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommentEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.mvp.model.CommentModel;
import com.bralanix.customermodule.mvp.model.CommentShopModel;
import com.bralanix.httplibrary.entity.requestbody.RequestCommentShop;
import com.bralanix.httplibrary.entity.result.CommentListResult;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopCommentsTest {

    /** The user's comment on a finished order of 老王面馆 (s1). */
    private static String commentOnAnOrder(String text) {
        // A new order of two c102 is placed for each comment, so each comment has its own order,
        // and that order is moved to state 4 before the comment is saved.
        String orderId = TestBackEnd.placeOrder("s1", "c102", 2).getOrderId();
        TestBackEnd.store().setOrderState(orderId, 4);
        RequestCommentShop comment = new RequestCommentShop();
        comment.setOrderId(orderId);
        comment.setShopId("s1");
        comment.setStar(5);
        comment.setIsShowName(1);
        comment.setIsSatisfy(1);
        // Appending the order id makes the text unique, and rowWithText and idOf find the comment
        // again by that text.
        comment.setComment(text + orderId);
        CallbackRecorder<Object> saved = new CallbackRecorder<>();
        CommentShopModel.getInstance().saveComment(RuntimeEnvironment.getApplication(), comment, saved);
        // The save must succeed before the shop screen opens, so that the comment is in the list
        // the screen loads.
        saved.awaitSuccess();
        return text + orderId;
    }

    private static void pullUp(View layout) {
        // Each event reuses one timestamp: a press at y 900, moves every 50 pixels from 850 up to
        // 100 (16 moves), then a release at 100, which together make an upward drag.
        long time = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 900, 0));
        for (int y = 850; y >= 100; y -= 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 100, 0));
        MainLooper.idle();
    }

    private static void confirmDelete(View row) {
        Screens.click(row.findViewById(R.id.delete_comment_rl));
        Screens.click(Screens.dialogView(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
    }

    @Test
    public void commentsAllAndWithPicturesPagedOwnOnesDeletableAndPicturesPreviewed() {
        MainActivity main = AppSteps.startLoggedIn();
        String gone = commentOnAnOrder("已删 ");
        String mine = commentOnAnOrder("好吃 ");
        ShopDetailActivity shop = AppSteps.openShop(main, "老王面馆");
        ViewGroup titles = (ViewGroup) ((ViewGroup) shop.magicIndicator.getChildAt(0)).getChildAt(0);
        // The indicator's first child holds the tab titles, and the second title opens the
        // comments.
        Screens.click(titles.getChildAt(1));

        RecyclerView all = shop.findViewById(R.id.all_comment_recyclerview);
        View own = Screens.rowWithText(all, R.id.comment_content_tv, mine);
        assertEquals(View.VISIBLE, own.findViewById(R.id.delete_comment_rl).getVisibility());
        View other = Screens.rowWithText(all, R.id.comment_content_tv, "分量足");
        // A comment by another user has no delete button.
        assertEquals(View.GONE, other.findViewById(R.id.delete_comment_rl).getVisibility());

        // Load-more is on once the app bar is collapsed; one page holds all the comments.
        int count = all.getAdapter().getItemCount();
        shop.appBarLayout.setExpanded(false, false);
        all.scrollToPosition(count - 1);
        MainLooper.idleFor(500);
        pullUp(shop.findViewById(R.id.all_comment_refresh_layout));
        // A pull with nothing left to load shows a toast and leaves the row count as it was.
        assertEquals("没有更多评论了", Screens.lastToast());
        assertEquals(count, all.getAdapter().getItemCount());

        // Deleted meanwhile on another device: the failure is shown and the loading dialog closes.
        CallbackRecorder<Object> elsewhere = new CallbackRecorder<>();
        // The comment is deleted through the model, outside the screen, so the screen still shows
        // its row.
        CommentModel.getInstance().deleteComment(RuntimeEnvironment.getApplication(), idOf(gone), elsewhere);
        elsewhere.awaitSuccess();
        confirmDelete(Screens.rowWithText(all, R.id.comment_content_tv, gone));
        MainLooper.waitUntil(() -> Screens.lastToast().startsWith("删除评论失败"));
        // After the failure, the loading dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        confirmDelete(Screens.rowWithText(all, R.id.comment_content_tv, mine));
        MainLooper.waitUntil(() -> "删除成功".equals(Screens.lastToast()));
        // The successful delete takes the row out of the list, leaving one fewer.
        assertEquals(count - 1, all.getAdapter().getItemCount());

        // With pictures: only comments that have some; a picture opens the preview at that picture.
        Screens.click(shop.findViewById(R.id.image_comment_tv));
        RecyclerView withPictures = shop.findViewById(R.id.image_comment_recycler);
        View pictured = Screens.rowWithText(withPictures, R.id.comment_content_tv, "汤很鲜，面很筋道");
        for (int i = 0; i < withPictures.getAdapter().getItemCount(); i++) {
            // Every row of the picture list shows at least its first picture.
            assertEquals(View.VISIBLE, Screens.row(withPictures, i).findViewById(R.id.image1_iv).getVisibility());
        }
        Screens.click(pictured.findViewById(R.id.image2_iv));
        CommentImagePreviewActivity preview = Screens.next(CommentImagePreviewActivity.class);
        assertEquals(2, preview.viewPager.getAdapter().getCount());
        // The second picture was tapped, so the preview opens at page index 1 of 2.
        assertEquals(1, preview.viewPager.getCurrentItem());
        Screens.click(preview.viewPager.getChildAt(0));
        // A tap on the shown picture closes the preview.
        assertTrue(preview.isFinishing());
    }

    private static String idOf(String text) {
        CallbackRecorder<CommentListResult> list = new CallbackRecorder<>();
        // Fetches the comments of s1 and scans the returned page for an exact match of the text.
        CommentModel.getInstance().getCommentList(RuntimeEnvironment.getApplication(), 0, 1, 100, "s1", list);
        for (CommentEntity comment : list.awaitSuccess().getPageList()) {
            if (text.equals(comment.getComment())) {
                return comment.getId();
            }
        }
        // If no comment has that text, the test stops here with an error that names the text.
        throw new AssertionError("no comment " + text);
    }
}
