/*
 * Transparent activity that receives WeChat's payment result and reports it to the rest of the
 * app. onCreate shows a progress dialog and passes the launching intent to the WeChat API, which
 * calls onResp. For a type 5 reply it picks a message from the error code, posts WeChatPaySuccess
 * for ERR_OK and WechatPayFailure for every other code, shows a toast and finishes. Replies of any
 * other type only dismiss the dialog and log the code, and the activity is not finished.
 */
package com.bralanix.cunjisong.wxapi;

import android.os.Bundle;

import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.LogUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WeChatPaySuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WechatPayFailure;
import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.bralanix.opensourcelibrary.util.WXUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付页面（透明）
 */
public class WXPayEntryActivity extends BaseSwipeBackActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * Created in onCreate for the WeChat app id; it only dispatches the launching intent back to
     * this handler.
     */
    private IWXAPI api;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSwipeBackEnable(false);
        // Dismissed in onResp, or in onDestroy if the activity closes without a reply.
        ProgressDialogUtil.getInstance().showDialog(this);
        api = WXUtil.getIWXAPI(this, CJSBusinessConstant.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        ProgressDialogUtil.dismissDialog();
        // Logged for every reply type, before the type check.
        LogUtil.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        // 5 表示支付返回
        if (baseResp.getType() == 5) {
            // Every case below assigns it, so the toast never receives null.
            String result = null;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "支付成功";
                    paySuccess();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    // Only this message adds the numeric code; for ERR_COMM it reads the message
                    // followed by that code.
                    result = "支付错误" + baseResp.errCode;
                    payFailure();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "微信操作已取消";
                    payFailure();
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    result = "微信操作发生不支持错误";
                    payFailure();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "微信操作被拒绝";
                    payFailure();
                    break;
                // Unknown codes show a toast and post a failure event.
                default:
                    result = "微信操作发生未知错误";
                    payFailure();
                    break;
            }
            // The toast uses the message chosen above. The event has already been posted by
            // paySuccess or payFailure.
            ToastUtil.showText(WXPayEntryActivity.this, result);
            finish();
        }
    }

    // 支付成功
    private void paySuccess() {
        // Posted on the default EventBus; any subscriber for WeChatPaySuccess gets it.
        EventBus.getDefault().post(new WeChatPaySuccess());
    }

    // 支付失败
    private void payFailure() {
        // Posted for every non-OK code, including a user cancel, so listeners cannot tell the
        // causes apart.
        EventBus.getDefault().post(new WechatPayFailure());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog shown in onCreate if the activity is destroyed before onResp runs.
        ProgressDialogUtil.dismissDialog();
    }
}
