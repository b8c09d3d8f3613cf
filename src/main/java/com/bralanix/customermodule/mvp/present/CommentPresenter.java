/*
 * Loads pages of comments and deletes single comments for the comment list fragment. Each call
 * goes to the shared CommentModel instance with the stored context, and the outcome is passed to
 * the view only while it is attached. For each operation, failures and errors map to the same view
 * method with a fixed prefix.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.customermodule.mvp.model.CommentModel;
import com.bralanix.customermodule.mvp.view.CommentFragmentView;
import com.bralanix.httplibrary.entity.result.CommentListResult;

public class CommentPresenter extends BasePresenter<CommentFragmentView> {

    private Context context;

    public CommentPresenter(Context context) {
        this.context = context;
    }

    /**
     * The paging and filter arguments go to the model unchanged, and the whole CommentListResult
     * is handed to the view without inspection.
     */
    public void getCommentList(int currentPage, int limit, int type, String id) {
        CommentModel.getInstance().getCommentList(context, currentPage, limit, type, id, new BaseCallback<CommentListResult>() {
            @Override
            public void onSuccess(CommentListResult commentListResult) {
                if (isViewAttached()) {
                    getView().onGetCommentListSuccess(commentListResult);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().onGetCommentListFailure("获取评论列表失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onGetCommentListFailure("获取评论列表失败：" + e);
                }
            }
        });
    }

    /**
     * position is not sent to the model. The callback captures it and echoes it back on success so
     * the view can locate the deleted row; only commentId identifies the comment in the request.
     */
    public void deleteComment(String commentId, int position) {
        CommentModel.getInstance().deleteComment(context, commentId, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    getView().onDeleteCommentSuccess(position);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    // onFailure and onError build the same text, e.g. "timeout" becomes
                    // 删除评论失败：timeout.
                    getView().onDeleteCommentFailure("删除评论失败：" + error);
                }
            }

            @Override
            public void onError(String e) {
                if (isViewAttached()) {
                    getView().onDeleteCommentFailure("删除评论失败：" + e);
                }
            }
        });
    }

}
