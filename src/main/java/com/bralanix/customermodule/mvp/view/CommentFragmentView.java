/*
 * Results for a comment list: a loaded page, plus deletion outcomes, where a successful deletion
 * carries the id of the removed comment.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.httplibrary.entity.result.CommentListResult;

public interface CommentFragmentView extends BaseView{
    public void onGetCommentListSuccess(CommentListResult commentList);

    public void onGetCommentListFailure(String msg);

    public void onDeleteCommentSuccess(int commentId);

    public void onDeleteCommentFailure(String msg);
}
