/*
 * Results for writing a shop comment: upload URL requests, loading delivery labels, and the final
 * save. The upload callbacks return an int type alongside either the result or the message.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.httplibrary.entity.result.OssUploadUrlResult;

import java.util.List;

public interface CommentShopView extends BaseView{
    public void onGetOssUploadUrlSuccess(OssUploadUrlResult ossUploadUrl, int type);

    public void onGetOssUploadUrlFailure(String msg, int type);

    public void onGetDeliveryLabelSuccess(List<String> deliveryLabelList);

    public void onGetDeliveryLabelFailure(String msg);

    public void onSaveCommentSuccess();

    public void onSaveCommentFailure(String msg);
}
