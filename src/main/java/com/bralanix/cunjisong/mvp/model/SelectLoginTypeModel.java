/*
 * Starts WeChat login by sending an authorization request through the WeChat SDK, or reports
 * through the callback that WeChat is not installed. It is a process-wide singleton built with the
 * same double-checked locking as LoginModel.
 */
package com.bralanix.cunjisong.mvp.model;

import android.content.Context;

import com.bralanix.architecturelibrary.mvp.BaseCallback;
import com.bralanix.architecturelibrary.mvp.BaseModel;
import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.bralanix.opensourcelibrary.util.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 选择登录方式.
 **/
public class SelectLoginTypeModel extends BaseModel {
    private static volatile SelectLoginTypeModel selectLoginTypeModel;

    private SelectLoginTypeModel() {}

    public static SelectLoginTypeModel getInstance() {
        if (selectLoginTypeModel == null) {
            synchronized (SelectLoginTypeModel.class) {
                if (selectLoginTypeModel == null) {
                    selectLoginTypeModel = new SelectLoginTypeModel();
                }
            }
        }
        return selectLoginTypeModel;
    }

    /**
     * 微信登录
     */
    public void useWechatLogin(Context context, BaseCallback baseCallback) {
        // When this check passes, the method only registers the app id and sends the request;
        // baseCallback is not called on that path.
        if (WXUtil.isWechatAvailable(context, CJSBusinessConstant.WX_APP_ID)) {
            IWXAPI msgApi = WXUtil.getIWXAPI(context, CJSBusinessConstant.WX_APP_ID);

            // 将应用的appId注册到微信
            msgApi.registerApp(CJSBusinessConstant.WX_APP_ID);

            // 发送授权请求
            SendAuth.Req req = new SendAuth.Req();
            req.scope = CJSBusinessConstant.WX_SCOPE;
            req.state = CJSBusinessConstant.WX_STATE;
            msgApi.sendReq(req);
        } else {
            // Only this path reports to the callback, and always through onError.
            baseCallback.onError("请先安装微信");
        }
    }

}
