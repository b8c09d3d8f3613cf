/*
 * Callbacks for a single order's screen: loading its detail, confirming it, refunding it, and
 * fetching payment details for WeChat Pay or Alipay. Confirm and refund report success without
 * data, and each action has its own failure method.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;

public interface OrderHasMapView extends BaseView {
    public void onGetOrderDetailSuccess(OrderEntity orderEntity);

    public void onGetOrderDetailFailure(String msg);

    public void onConfirmOrderSuccess();

    public void onConfirmOrderFailure(String msg);

    public void onRefundOrderSuccess();

    public void onRefundOrderFailure(String msg);

    public void onGetWeChatPayDetailSuccess(WeChatPayRequest weChatPayRequest);

    public void onGetWeChatPayDetailFailure(String msg);

    public void onGetAliPayDetailSuccess(String gatewayUrl);

    public void onGetAliPayDetailFailure(String msg);
}
