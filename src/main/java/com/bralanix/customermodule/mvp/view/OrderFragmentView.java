/*
 * Callbacks for an order list screen: loading the page of orders, fetching payment details for
 * WeChat Pay or Alipay, and loading often-bought shops. Every request has its own pair of success
 * and failure methods, and Alipay success carries only a gateway URL string.
 */
package com.bralanix.customermodule.mvp.view;

import com.bralanix.architecturelibrary.mvp.BaseView;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.httplibrary.entity.result.OrderListResult;

import java.util.List;

public interface OrderFragmentView extends BaseView {
    public void onGetOrderListSuccess(OrderListResult orderList);

    public void onGetOrderListFailure(String msg);

    public void onGetWeChatPayDetailSuccess(WeChatPayRequest weChatPayRequest);

    public void onGetWeChatPayDetailFailure(String msg);

    public void onGetAliPayDetailSuccess(String gatewayUrl);

    public void onGetAliPayDetailFailure(String msg);

    public void onGetOftenBuyShopListSuccess(List<ShopEntity> shopEntityList);

    public void onGetOftenBuyShopListFailure(String msg);
}
