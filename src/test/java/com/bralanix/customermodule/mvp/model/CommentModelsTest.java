package com.bralanix.customermodule.mvp.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommentEntity;
import com.bralanix.httplibrary.entity.requestbody.RequestCommentShop;
import com.bralanix.httplibrary.entity.result.CommentListResult;
import com.bralanix.httplibrary.entity.result.OssUploadUrlResult;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** CommentService and OssService through the comment models. */
@RunWith(RobolectricTestRunner.class)
public class CommentModelsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        TestBackEnd.logInNewUser();
    }

    @Test
    public void commentOnAFinishedOrderIsListedAsOwnAndCanBeDeleted() {
        String orderId = TestBackEnd.placeOrder("s3", "c302", 3).getOrderId();
        TestBackEnd.store().setOrderState(orderId, 4);
        RequestCommentShop comment = new RequestCommentShop();
        comment.setOrderId(orderId);
        comment.setShopId("s3");
        comment.setStar(5);
        comment.setIsShowName(1);
        comment.setIsSatisfy(1);
        comment.setComment("新鲜 " + orderId);
        CallbackRecorder<Object> saved = new CallbackRecorder<>();
        CommentShopModel.getInstance().saveComment(context, comment, saved);
        saved.awaitSuccess();

        CommentEntity newest = newestComment();
        assertEquals("新鲜 " + orderId, newest.getComment());
        assertEquals(1, newest.getIsMyself());

        CallbackRecorder<Object> deleted = new CallbackRecorder<>();
        CommentModel.getInstance().deleteComment(context, newest.getId(), deleted);
        deleted.awaitSuccess();
        assertFalse(newestComment().getId().equals(newest.getId()));
    }

    @Test
    public void uploadUrlTakesThePictureThatThePicUrlThenServes() throws Exception {
        CallbackRecorder<OssUploadUrlResult> url = new CallbackRecorder<>();
        CommentShopModel.getInstance().getOssUploadUrl(context, url);
        OssUploadUrlResult result = url.awaitSuccess();

        byte[] picture = {1, 2, 3, 4};
        OkHttpClient client = new OkHttpClient();
        Request put = new Request.Builder().url(result.getUploadUrl())
                .put(RequestBody.create(MediaType.parse("image/jpg"), picture)).build();
        try (Response response = client.newCall(put).execute()) {
            assertTrue(response.isSuccessful());
        }
        try (Response response = client.newCall(new Request.Builder().url(result.getPicUrl()).build()).execute()) {
            assertArrayEquals(picture, response.body().bytes());
        }
    }

    private CommentEntity newestComment() {
        CallbackRecorder<CommentListResult> list = new CallbackRecorder<>();
        CommentModel.getInstance().getCommentList(context, 0, 1, 10, "s3", list);
        return list.awaitSuccess().getPageList().get(0);
    }
}
