/*
 * A single shared model for comments: it fetches one page of a shop's comments and deletes a
 * comment through CommentService. Each call runs on the io scheduler, and the result is delivered
 * on the main thread to the caller's BaseCallback. getInstance uses double-checked locking on a
 * volatile field, so the instance is created once even under concurrent first calls.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.CommentListResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.CommentService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentModel extends BaseModel {

    private static volatile CommentModel commentModel;

    private CommentModel() {
    }

    public static CommentModel getInstance() {
        if (commentModel == null) {
            synchronized (CommentModel.class) {
                if (commentModel == null) {
                    commentModel = new CommentModel();
                }
            }
        }
        return commentModel;
    }

    /**
     * pageIndex, pageSize, category and shopId go to the service unchanged; the paging values are
     * not checked or adjusted here.
     */
    public void getCommentList(Context context, int pageIndex, int pageSize, int category, String shopId, BaseCallback<CommentListResult> baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(CommentService.class).getCommentList(pageIndex, pageSize, category, shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<CommentListResult>>(context) {
            @Override
            public void onNext(BaseResult<CommentListResult> commentListResultBaseResult) {
                super.onNext(commentListResultBaseResult);
                // There are three outcomes: success with data gives onSuccess, success without
                // data gives onError with a fixed message, and a failed result gives onError with
                // the server message.
                if (commentListResultBaseResult.isSuccess()) {
                    if (commentListResultBaseResult.getData() != null) {
                        baseCallback.onSuccess(commentListResultBaseResult.getData());
                    } else {
                        baseCallback.onError("数据为空");
                    }
                } else {
                    baseCallback.onError(commentListResultBaseResult.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network or parsing failures reach the callback only as the exception's toString
                // text.
                baseCallback.onError(e.toString());
            }
        });
    }


    /**
     * The response carries no payload that is used, so success passes an empty string to the raw
     * callback.
     */
    public void deleteComment(Context context, String commentId, BaseCallback baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(CommentService.class).deleteComment(commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult>(context) {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.isSuccess()) {
                    baseCallback.onSuccess("");
                } else {
                    baseCallback.onError(result.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                baseCallback.onError(e.toString());
            }
        });
    }

}
