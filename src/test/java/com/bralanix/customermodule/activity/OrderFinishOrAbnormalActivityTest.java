/*
 * Robolectric test for an order the back end has marked abnormal. It places a one-item order, sets
 * its state in the test back end and waits for the orders tab to list it. It then opens the
 * finished-or-abnormal detail and checks the state, the shop row, the sum, the order number and
 * the address, and that calling the shop shows its number.
 */
package com.bralanix.customermodule.activity;

import static com.bralanix.customermodule.OrderScreens.openOrder;
import static com.bralanix.customermodule.OrderScreens.orderRow;
import static com.bralanix.customermodule.OrderScreens.orders;
import static com.bralanix.customermodule.OrderScreens.ordersTab;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.fragment.OrderFragment;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order that is over, opened from the orders tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderFinishOrAbnormalActivityTest {

    @Test
    public void abnormalOrderShowsItsDetailWithoutAComment() {
        TestBackEnd.logInNewUser();
        TestBackEnd.storeLocation();
        OrderEntity order = TestBackEnd.placeOrder("s2", "c202", 1);
        TestBackEnd.store().setOrderState(order.getOrderId(), OrderEntity.ABNORMAL);
        OrderFragment tab = ordersTab();
        // The orders tab loads from the back end after it is shown, so the test waits for the one
        // order before it reads row 0.
        MainLooper.waitUntil(() -> orders(tab).size() == 1);
        assertEquals("订单异常", Screens.text(orderRow(tab, 0), R.id.order_state_tv));
        OrderFinishOrAbnormalActivity detail = openOrder(tab, 0);
        RecyclerView shops = detail.findViewById(R.id.order_shop_recycler);
        MainLooper.waitUntil(() -> shops.getAdapter().getItemCount() == 1);

        assertEquals("订单异常", Screens.text(detail, R.id.order_state_des_tv));
        assertEquals("便民超市", Screens.text(Screens.row(shops, 0), R.id.shop_name_tv));
        // An abnormal order's shop row keeps the comment entry hidden, while the contact entry
        // clicked below stays usable.
        assertEquals(View.GONE, Screens.row(shops, 0).findViewById(R.id.comment_shop_rl).getVisibility());
        assertEquals("¥ " + PennyToYuanUtil.pennyToYuan(order.getSumPrice()), Screens.text(detail, R.id.order_sum_money_tv));
        assertEquals(order.getOrderId(), Screens.text(detail, R.id.order_num_tv));
        assertEquals("文三路1号 1幢", Screens.text(detail, R.id.delivery_address_tv));

        Screens.click(Screens.row(shops, 0).findViewById(R.id.contact_shop_rl));
        // Contacting the shop opens a dialog from the UI library, so the phone text is read from
        // that dialog's view and not from the detail activity.
        assertEquals("呼叫 0571-88000002", Screens.dialogText(com.bralanix.uilibrary.R.id.phone_num_tv));
    }
}
