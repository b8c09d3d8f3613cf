/*
 * Receives payment details for two channels: a WeChatPayRequest for WeChat Pay or a gateway URL
 * string for Alipay. Each channel has its own failure callback.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;

public interface PayView extends BaseView {
    public void onGetWeChatPayDetailSuccess(WeChatPayRequest weChatPayRequest);

    public void onGetWeChatPayDetailFailure(String msg);

    public void onGetAliPayDetailSuccess(String gatewayUrl);

    public void onGetAliPayDetailFailure(String msg);
}
