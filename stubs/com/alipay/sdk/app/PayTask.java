/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment service that cannot be had
 * here. No Alipay cashier exists on this machine, so every payment ends as one the user cancelled:
 * payV2 answers unpaid (resultStatus "6001"). Nothing in the app can make it answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Takes the order string the shop's server signed and answers, as the SDK does, with the keys
     * resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
