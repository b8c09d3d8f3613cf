package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.mvp.model.AddOrEditAddressModel;
import com.bralanix.customermodule.mvp.model.MyAddressModel;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.TestBackEnd;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My addresses and the add/edit screen, with the back end's address list behind them. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        TestBackEnd.logInNewUser();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next() {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap; ButterKnife takes one click per main-loop turn. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void editRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.address_recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edit_add_iv).performClick();
        idle();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.bralanix.uilibrary.R.id.toast_tv)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.address_recycler_view);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.address_recycler_view)).getAdapter().getItemCount();
    }

    private List<AddressEntity> serverList() {
        CallbackRecorder<List<AddressEntity>> list = new CallbackRecorder<>();
        MyAddressModel.getInstance().getAddressList(context, list);
        return list.awaitSuccess();
    }

    private AddressEntity addOnServer(String address) {
        AddressEntity entity = new AddressEntity();
        entity.setUserName("李四");
        entity.setPhone("13700001111");
        entity.setAddress(address);
        entity.setHouseNumber("1幢");
        entity.setLat(String.valueOf(TestBackEnd.LAT));
        entity.setLng(String.valueOf(TestBackEnd.LNG));
        CallbackRecorder<AddressEntity> added = new CallbackRecorder<>();
        AddOrEditAddressModel.getInstance().addAddress(context, entity, added);
        return added.awaitSuccess();
    }

    /** What the map screen hands back when a place is tapped. */
    private static void pickOnMap(String address, String lat, String lng) {
        AddressEntity place = new AddressEntity();
        place.setAddress(address);
        place.setAddressDes("西湖区" + address);
        place.setLat(lat);
        place.setLng(lng);
        EventBus.getDefault().post(place);
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addressesAreListedRefreshedAddedEditedAndDeleted() {
        addOnServer("文三路1号");
        ARouter.getInstance().build("/customer/my_address").navigation();
        MyAddressActivity my = next();
        MainLooper.waitUntil(() -> rows(my) == 1);
        assertEquals("文三路1号 1幢", row(my, 0, R.id.my_add_tv));
        assertEquals("李四  13700001111", row(my, 0, R.id.my_name_phone_tv));

        // Pulling down reloads the list.
        addOnServer("文三路2号");
        ((SmartRefreshLayout) my.findViewById(R.id.smart_refresh_layout)).autoRefresh(0, 1, 1f, false);
        MainLooper.waitUntil(() -> rows(my) == 2);

        // Add: the new address is saved and the list reloads.
        click(my, R.id.my_address_add_address);
        AddOrEditAddressActivity add = next();
        assertEquals("新增地址", text(add, R.id.title_tv));
        assertEquals(View.GONE, add.findViewById(R.id.delete_tv).getVisibility());
        type(add, R.id.edit_name_ed, "王五");
        type(add, R.id.phone_ed, "13700002222");
        type(add, R.id.house_number_ed, "3幢201");
        click(add, R.id.add_or_edit_address_rl);
        pickOnMap("学院路77号", "30.278000", "120.151000");
        assertEquals("学院路77号", text(add, R.id.address_detail_tv));
        click(add, R.id.save_add_tv);
        MainLooper.waitUntil(add::isFinishing);
        MainLooper.waitUntil(() -> rows(my) == 3);
        assertEquals(3, serverList().size());

        // Edit the first row: the row changes in place and on the back end.
        editRow(my, 0);
        AddOrEditAddressActivity edit = next();
        assertEquals("编辑地址", text(edit, R.id.title_tv));
        assertEquals("李四", text(edit, R.id.edit_name_ed));
        assertEquals("文三路1号", text(edit, R.id.address_detail_tv));
        type(edit, R.id.edit_name_ed, "赵六");
        click(edit, R.id.save_add_tv);
        MainLooper.waitUntil(edit::isFinishing);
        idle();
        assertEquals("赵六  13700001111", row(my, 0, R.id.my_name_phone_tv));
        String firstId = serverList().get(0).getAddressId();
        assertEquals("赵六", serverList().get(0).getUserName());

        // Delete it after confirming.
        editRow(my, 0);
        AddOrEditAddressActivity delete = next();
        click(delete, R.id.delete_tv);
        ShadowDialog.getLatestDialog().findViewById(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv).performClick();
        idle();
        MainLooper.waitUntil(delete::isFinishing);
        idle();
        assertEquals(2, rows(my));
        assertEquals("文三路2号 1幢", row(my, 0, R.id.my_add_tv));
        for (AddressEntity left : serverList()) {
            assertFalse(firstId.equals(left.getAddressId()));
        }
    }

    @Test
    public void emptyNamePhoneOrPlaceIsRefusedAndTheBackEndsRefusalIsShown() {
        ARouter.getInstance().build("/customer/add_or_edit_address").navigation();
        AddOrEditAddressActivity add = next();
        click(add, R.id.save_add_tv);
        assertEquals("请填写联系人姓名", toast());
        type(add, R.id.edit_name_ed, "王五");
        click(add, R.id.save_add_tv);
        assertEquals("请填写联系人手机号", toast());
        type(add, R.id.phone_ed, "1370000");
        click(add, R.id.save_add_tv);
        assertEquals("请选择收货地址", toast());
        assertTrue(serverList().isEmpty());

        pickOnMap("学院路77号", "30.278000", "120.151000");
        click(add, R.id.save_add_tv);
        MainLooper.waitUntil(() -> toast().startsWith("保存地址失败"));
        assertEquals("保存地址失败：手机号格式不正确", toast());
        assertFalse(add.isFinishing());
        assertTrue(serverList().isEmpty());
    }
}
