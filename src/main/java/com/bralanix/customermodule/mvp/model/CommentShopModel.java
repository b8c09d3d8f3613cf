/*
 * A single shared model behind the shop-comment screen, with three calls. It loads the delivery
 * labels, obtains an OSS upload URL from OssService and submits the finished comment. Each call
 * runs on the io scheduler and reports on the main thread through a BaseCallback. Success calls
 * onSuccess; a server failure or transport error calls onError with a message string. The instance
 * is created lazily under double-checked locking.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestCommentShop;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.OssUploadUrlResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.CommentService;
import com.bralanix.httplibrary.service.OssService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentShopModel extends BaseModel {

    /**
     * volatile makes the instance built inside the lock visible to threads that read it without
     * locking.
     */
    private static volatile CommentShopModel commentShopModel;

    private CommentShopModel() {
    }

    public static CommentShopModel getInstance() {
        if (commentShopModel == null) {
            synchronized (CommentShopModel.class) {
                if (commentShopModel == null) {
                    commentShopModel = new CommentShopModel();
                }
            }
        }
        return commentShopModel;
    }


    /**
     * A success with null data is turned into an error with a fixed message, so onSuccess always
     * receives a non-null list.
     */
    public void getDeliveryLabel(Context context, BaseCallback<List<String>> baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(CommentService.class).getDeliveryLabel().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<List<String>>>(context) {
            @Override
            public void onNext(BaseResult<List<String>> listBaseResult) {
                super.onNext(listBaseResult);
                if (listBaseResult.isSuccess()) {
                    if (listBaseResult.getData() != null) {
                        baseCallback.onSuccess(listBaseResult.getData());
                    } else {
                        baseCallback.onError("骑手标签数据为空");
                    }
                } else {
                    baseCallback.onError(listBaseResult.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                baseCallback.onError(e.toString());
            }
        });
    }


    public void getOssUploadUrl(Context context, BaseCallback<OssUploadUrlResult> baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(OssService.class).getOssUploadUrl().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult<OssUploadUrlResult>>(context) {
            @Override
            public void onNext(BaseResult<OssUploadUrlResult> ossUploadUrlResultBaseResult) {
                super.onNext(ossUploadUrlResultBaseResult);
                // Success and non-null data are checked together. A successful result with null
                // data therefore falls into the else branch and reports the server's result
                // message, not a fixed one.
                if (ossUploadUrlResultBaseResult.isSuccess() && ossUploadUrlResultBaseResult.getData() != null) {
                    baseCallback.onSuccess(ossUploadUrlResultBaseResult.getData());
                } else {
                    baseCallback.onError(ossUploadUrlResultBaseResult.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport failures are reported only as the exception's toString text.
                baseCallback.onError(e.toString());
            }
        });
    }

    /**
     * Submits the request body as given. On success the raw callback receives an empty string,
     * because the response data is not used.
     */
    public void saveComment(Context context, RequestCommentShop requestCommentShop, BaseCallback baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(CommentService.class).saveComment(requestCommentShop).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseWebObserver<BaseResult>(context) {
            @Override
            public void onNext(BaseResult baseResult) {
                super.onNext(baseResult);
                if (baseResult.isSuccess()) {
                    baseCallback.onSuccess("");
                } else {
                    baseCallback.onError(baseResult.getResultMsg());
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
