package com.bralanix.opensourcelibrary.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's way to WeChat (sign-in, payment and the callback activities).
 */
public class WXUtil {

    public static IWXAPI getIWXAPI(Context context, String appId) {
        return WXAPIFactory.createWXAPI(context, appId, true);
    }

    /**
     * Whether WeChat is installed to take a request for this app id.
     */
    public static boolean isWechatAvailable(Context context, String appId) {
        return getIWXAPI(context, appId).isWXAppInstalled();
    }
}
