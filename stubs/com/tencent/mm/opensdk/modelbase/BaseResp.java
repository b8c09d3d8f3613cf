/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a sign-in, payment and share service
 * that cannot be had here: WeChat's answer, carried to the app's
 * callback activity in the extras of its intent.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    private static final String KEY_TYPE = "wechat_resp_type";
    private static final String KEY_ERR_CODE = "wechat_resp_err_code";
    private static final String KEY_TRANSACTION = "wechat_resp_transaction";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String transaction;

    /**
     * The type of the request answered: 1 sign-in, 2 message or share, 5 payment.
     */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        transaction = bundle.getString(KEY_TRANSACTION);
    }

    /**
     * The answer type a bundle written by toBundle holds, 0 if none.
     */
    public static int typeOf(Bundle bundle) {
        return bundle == null ? 0 : bundle.getInt(KEY_TYPE, 0);
    }
}
