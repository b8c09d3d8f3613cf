package com.bralanix.cunjisong.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WeChatPaySuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.WechatPayFailure;
import com.bralanix.cjsbasebusinesslibrary.global.CJSBusinessConstant;
import com.bralanix.opensourcelibrary.util.WXUtil;
import com.bralanix.testsupport.Screens;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    public static class PayScreen {
        final List<Object> results = new ArrayList<>();

        @Subscribe
        public void onPaid(WeChatPaySuccess success) {
            results.add(success);
        }

        @Subscribe
        public void onNotPaid(WechatPayFailure failure) {
            results.add(failure);
        }
    }

    @Test
    public void payAnswerPostsSuccessOrFailure() {
        PayScreen pay = new PayScreen();
        EventBus.getDefault().register(pay);

        // the WeChat stand-in answers unpaid (cancelled)
        WXUtil.getIWXAPI(RuntimeEnvironment.getApplication(), CJSBusinessConstant.WX_APP_ID).sendReq(new PayReq());
        Activity entry = Screens.next();
        assertTrue(entry.isFinishing());
        assertEquals("微信操作已取消", Screens.lastToast());
        assertTrue(pay.results.get(0) instanceof WechatPayFailure);

        // a paid answer, as WeChat would give it
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        paid.toBundle(extras);
        Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)).setup();
        assertEquals("支付成功", Screens.lastToast());
        assertTrue(pay.results.get(1) instanceof WeChatPaySuccess);
    }
}
