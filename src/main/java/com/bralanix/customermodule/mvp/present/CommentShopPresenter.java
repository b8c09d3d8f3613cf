/*
 * Backs the shop review screen with three independent requests to the shared CommentShopModel
 * instance: fetching the delivery label list, fetching an upload URL, and saving the finished
 * review. Each callback forwards its result, or a prefixed failure message, to the view only while
 * it is attached. The upload URL request carries a request code chosen by the caller. That code is
 * echoed back on every outcome, so several pending requests can be told apart.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.customermodule.mvp.model.CommentShopModel;
import com.bralanix.customermodule.mvp.view.CommentShopView;
import com.bralanix.httplibrary.entity.requestbody.RequestCommentShop;
import com.bralanix.httplibrary.entity.result.OssUploadUrlResult;

import java.util.List;

public class CommentShopPresenter extends BasePresenter<CommentShopView> {

    private Context context;

    public CommentShopPresenter(Context context) {
        this.context = context;
    }

    /**
     * The label list goes to the view as received; onFailure and onError produce the same prefixed
     * message, so the view sees one failure path.
     */
    public void getDeliveryLabel() {
        CommentShopModel.getInstance().getDeliveryLabel(context, new BaseCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                if (isViewAttached()) {
                    getView().onGetDeliveryLabelSuccess(strings);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().onGetDeliveryLabelFailure("获取骑手标签列表失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onGetDeliveryLabelFailure("获取骑手标签列表失败：" + e);
                }
            }
        });
    }

    /**
     * requestCode never goes to the model; the callback captures it and returns it with success
     * and failure alike. Example: calls with codes 1 and 2 produce replies tagged 1 and 2, in
     * whatever order the model completes them.
     */
    public void getOssUploadUrl(int requestCode) {
        CommentShopModel.getInstance().getOssUploadUrl(context, new BaseCallback<OssUploadUrlResult>() {
            @Override
            public void onSuccess(OssUploadUrlResult ossUploadUrlResult) {
                if (isViewAttached()) {
                    getView().onGetOssUploadUrlSuccess(ossUploadUrlResult, requestCode);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().onGetOssUploadUrlFailure("获取上传链接失败：" + error, requestCode);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onGetOssUploadUrlFailure("获取上传链接失败：" + e, requestCode);
                }
            }
        });
    }

    /**
     * The request body is passed on exactly as the caller built it. The untyped success payload is
     * ignored, and the view is only told that the save succeeded.
     */
    public void saveComment(RequestCommentShop requestCommentShop) {
        CommentShopModel.getInstance().saveComment(context, requestCommentShop, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    getView().onSaveCommentSuccess();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().onSaveCommentFailure("保存评价失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onSaveCommentFailure("保存评价失败：" + e);
                }
            }
        });
    }

}
