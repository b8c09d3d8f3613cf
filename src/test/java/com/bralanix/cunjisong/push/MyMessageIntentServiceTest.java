package com.bralanix.cunjisong.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.TakeOrder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyMessageIntentServiceTest {

    public static class Orders {
        final BlockingQueue<String> taken = new ArrayBlockingQueue<>(4);

        @Subscribe
        public void onTakeOrder(TakeOrder takeOrder) {
            taken.add(takeOrder.getOrderId());
        }
    }

    @Test
    public void riderTookTheOrderNotificationPostsTakeOrder() throws InterruptedException {
        Orders orders = new Orders();
        EventBus.getDefault().register(orders);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageIntentService.class)
                .putExtra("title", "村急送").putExtra("summary", "骑手已接单").putExtra("orderId", "10003");
        Robolectric.buildService(MyMessageIntentService.class, intent).create().startCommand(0, 1);
        assertEquals("10003", orders.taken.poll(10, TimeUnit.SECONDS));
    }
}
