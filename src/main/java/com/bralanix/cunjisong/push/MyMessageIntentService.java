package com.bralanix.cunjisong.push;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.TakeOrder;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 推送消息: the app's notifications tell that a rider took an order (骑手已接单); the order list and
 * the order's screen refresh on TakeOrder.
 */
public class MyMessageIntentService extends AliyunMessageIntentService {

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        String orderId = extraMap.get("orderId");
        if (StringUtil.isNotEmpty(orderId)) {
            EventBus.getDefault().post(new TakeOrder(orderId));
        }
    }
}
