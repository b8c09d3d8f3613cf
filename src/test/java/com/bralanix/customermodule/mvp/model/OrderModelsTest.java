package com.bralanix.customermodule.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.wechat.WeChatPayRequest;
import com.bralanix.httplibrary.entity.result.OrderListResult;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OrderService, WeChatService and AliService through the order and pay models. */
@RunWith(RobolectricTestRunner.class)
public class OrderModelsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private OrderEntity order;

    @Before
    public void placeOrder() {
        TestBackEnd.logInNewUser();
        order = TestBackEnd.placeOrder("s1", "c102", 2);
    }

    @Test
    public void placedOrderIsListedAndFinishedOnceDelivered() {
        CallbackRecorder<OrderListResult> list = new CallbackRecorder<>();
        OrderFragmentModel.getInstance().getOrderList(context, 1, list);
        assertEquals(order.getOrderId(), list.awaitSuccess().getPageList().get(0).getOrderId());

        TestBackEnd.store().setOrderState(order.getOrderId(), 3);
        CallbackRecorder<Object> confirmed = new CallbackRecorder<>();
        OrderHasMapModel.getInstance().confirmOrder(context, order.getOrderId(), confirmed);
        confirmed.awaitSuccess();

        CallbackRecorder<OrderEntity> detail = new CallbackRecorder<>();
        OrderFinishOrAbnormalModel.getInstance().getOrderDetail(context, order.getOrderId(), detail);
        assertEquals(4, detail.awaitSuccess().getState());
        assertEquals(order.getSumPrice(), detail.awaitSuccess().getSumPrice());
    }

    @Test
    public void weChatPayRequestIsForTheOrder() {
        CallbackRecorder<WeChatPayRequest> pay = new CallbackRecorder<>();
        PayModel.getInstance().getWeChatPayDetail(context, order.getOrderId(), pay);
        assertTrue(pay.awaitSuccess().getPrepayId().endsWith(order.getOrderId()));
    }

    @Test
    public void aliPayOrderInfoIsForTheOrder() {
        CallbackRecorder<String> pay = new CallbackRecorder<>();
        PayModel.getInstance().getAliPayDetail(context, order.getOrderId(), pay);
        assertTrue(pay.awaitSuccess().contains(order.getOrderId()));
    }
}
