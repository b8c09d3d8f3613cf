/*
 * Receives upload URL and feedback submission results from SuggestionAndFeedbackPresent. The int
 * on both upload callbacks is the imageNum that the presenter passes back.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.httplibrary.entity.result.OssUploadUrlResult;

public interface SuggestionAndFeedbackView extends BaseView {
    public void onGetOssUploadUrlSuccess(OssUploadUrlResult ossUploadUrl, int imageNum);

    public void onGetOssUploadUrlFailure(String msg, int type);

    public void addFeedbackSuccess(String success);

    public void addFeedBackError(String msg);
}
