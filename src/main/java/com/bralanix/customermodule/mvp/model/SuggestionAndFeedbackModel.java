/*
 * Provides two backend calls: one fetches an upload URL description from OssService, and the other
 * submits a feedback request through ShopService. Each call builds its service from the
 * token-carrying Retrofit instance, runs on the io scheduler and reports on the main thread
 * through a BaseCallback. The shared instance is obtained from getSuggestionAndFeedbackModel
 * rather than a getInstance method. The two calls share no state, so their order is left to the
 * caller.
 */
package com.bralanix.customermodule.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestAddFeedback;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.OssUploadUrlResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.OssService;
import com.bralanix.httplibrary.service.ShopService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SuggestionAndFeedbackModel extends BaseModel {

    /**
     * volatile so the double-checked locking below publishes only a fully built instance.
     */
    private static volatile SuggestionAndFeedbackModel suggestionAndFeedbackModel;

    private SuggestionAndFeedbackModel() {
    }

    public static SuggestionAndFeedbackModel getSuggestionAndFeedbackModel() {
        if (suggestionAndFeedbackModel == null) {
            synchronized (SuggestionAndFeedbackModel.class) {
                if (suggestionAndFeedbackModel == null) {
                    suggestionAndFeedbackModel = new SuggestionAndFeedbackModel();
                }
            }
        }
        return suggestionAndFeedbackModel;
    }

    /**
     * Success requires both a successful flag and non-null data. A successful reply with null data
     * still goes to onError, carrying whatever resultMsg the server sent.
     */
    public void getOssUploadUrl(Context context, final BaseCallback<OssUploadUrlResult> baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(OssService.class)
                .getOssUploadUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<OssUploadUrlResult>>(context) {
                    @Override
                    public void onNext(BaseResult<OssUploadUrlResult> result) {
                        super.onNext(result);
                        if (result.isSuccess() && result.getData() != null) {
                            baseCallback.onSuccess(result.getData());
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

    /**
     * The request body is forwarded as given. On success the data string is passed on unchecked,
     * so onSuccess may receive null or an empty string.
     */
    public void addFeedback(Context context, RequestAddFeedback requestAddFeedback, final BaseCallback<String> baseCallback) {
        RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class)
                .addFeedback(requestAddFeedback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResult<String>>(context) {
                    @Override
                    public void onNext(BaseResult<String> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            baseCallback.onSuccess(result.getData());
                        } else {
                            // A failed reply reports the server's resultMsg, and an exception
                            // below reports e.toString().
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
