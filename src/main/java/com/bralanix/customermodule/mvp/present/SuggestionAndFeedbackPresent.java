/*
 * Backs the feedback screen with two independent requests: fetching an OSS upload URL for an
 * image, and submitting the finished feedback. Both go through the shared model returned by
 * getSuggestionAndFeedbackModel and use the Context kept at construction. The presenter keeps no
 * state per request. The image number for an upload travels inside the callback instead and comes
 * back to the view.
 */
package com.bralanix.customermodule.mvp.present;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.customermodule.mvp.model.SuggestionAndFeedbackModel;
import com.bralanix.customermodule.mvp.view.SuggestionAndFeedbackView;
import com.bralanix.httplibrary.entity.requestbody.RequestAddFeedback;
import com.bralanix.httplibrary.entity.result.OssUploadUrlResult;

public class SuggestionAndFeedbackPresent extends BasePresenter<SuggestionAndFeedbackView> {
    private Context context;

    public SuggestionAndFeedbackPresent(Context context) {
        this.context = context;
    }

    /**
     * 获取oss上传链接
     */
    public void getOssUploadUrl(final int imageNum) {
        // imageNum is captured by the anonymous callback, which is why it is declared final. It is
        // echoed back on success and on both failure paths, so the view can match each reply to
        // the image that asked for it. For example, a call with 2 returns its URL or its error
        // paired with 2.
        SuggestionAndFeedbackModel.getSuggestionAndFeedbackModel().getOssUploadUrl(context, new BaseCallback<OssUploadUrlResult>() {
            @Override
            public void onSuccess(OssUploadUrlResult ossUploadUrlResult) {
                if (isViewAttached()) {
                    getView().onGetOssUploadUrlSuccess(ossUploadUrlResult, imageNum);
                }
            }

            @Override
            public void onFailure(String s) {
                if (isViewAttached()) {
                    getView().onGetOssUploadUrlFailure("获取上传链接失败：" + s, imageNum);
                }
            }

            @Override
            public void onError(String s) {
                if (isViewAttached()) {
                    getView().onGetOssUploadUrlFailure("获取上传链接失败：" + s, imageNum);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 提交问题反馈
     *
     * @param feedback 反馈内容
     */
    public void addFeedback(RequestAddFeedback feedback) {
        // The server's success string goes unchanged to addFeedbackSuccess. Failure and error both
        // go to addFeedBackError with the prefix 提交问题反馈失败：.
        SuggestionAndFeedbackModel.getSuggestionAndFeedbackModel().addFeedback(context, feedback, new BaseCallback<String>() {

            @Override
            public void onSuccess(String success) {
                // Skipped when no view is attached, which drops the reply.
                if (isViewAttached()) {
                    getView().addFeedbackSuccess(success);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().addFeedBackError("提交问题反馈失败：" + msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    getView().addFeedBackError("提交问题反馈失败：" + msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
