/*
 * Robolectric tests of the address list, the add/edit screen and the map picker, each run against
 * the test back end with a freshly logged-in user who has no addresses. Helpers open screens from
 * the my page, read rows of the address list, pick the first place the map lists and fetch the
 * back end's list through MyAddressModel, so the tests check both the screens and the server. The
 * tests cover adding, editing and deleting in one run, the checks that refuse a save, the home
 * location's list after an add, and SelectAddressDialog following edits made from its rows.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.mvp.model.MyAddressModel;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.widget.SelectAddressDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * My addresses, opened from the my page of a logged-in user, and the add/edit screen with the
 * place picked on the map screen; the back end's address list behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {

    /**
     * The application context that the model calls need.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The main screen of a user of one's own, then an entry of its my page. */
    private static <T extends Activity> T openFromMyPage(int entryId) {
        TestBackEnd.logInNewUser();
        MainActivity main = MainScreen.show();
        // The my tab is opened first so that its entries are on screen; entryId picks which one
        // opens.
        Screens.click(main, R.id.my_button_rl);
        Screens.click(main, entryId);
        return Screens.next();
    }

    private static String rowText(Activity activity, int position, int id) {
        // Reads a view's text in a row of the address list, which has the same id on every screen
        // these tests use it on.
        return Screens.text(Screens.row(activity.findViewById(R.id.address_recycler_view), position), id);
    }

    private static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private static void editRow(Activity my, int position) {
        Screens.click(Screens.row(my.findViewById(R.id.address_recycler_view), position).findViewById(R.id.edit_add_iv));
    }

    private List<AddressEntity> serverList() {
        CallbackRecorder<List<AddressEntity>> list = new CallbackRecorder<>();
        MyAddressModel.getInstance().getAddressList(context, list);
        // Blocks until the back end's list arrives, in the back end's order.
        return list.awaitSuccess();
    }

    private static void addOnServer(String address) {
        // Addresses added this way sit at the test location and show 李四, 13700001111 and 1幢, as
        // the assertions below expect.
        TestBackEnd.addAddress(address, String.valueOf(TestBackEnd.LAT), String.valueOf(TestBackEnd.LNG));
    }

    /** Opens the map screen from the address row and taps the first place it lists. */
    private static String pickOnMap(AddOrEditAddressActivity screen) {
        Screens.click(screen, R.id.add_or_edit_address_rl);
        SelectGaoDeMapActivity map = Screens.next();
        // The map lists nearby places asynchronously; tapping before a row exists would fail.
        MainLooper.waitUntil(() -> rows(map, R.id.map_recyclerview) > 0);
        View first = Screens.row(map.findViewById(R.id.map_recyclerview), 0);
        String place = Screens.text(first, R.id.address_tv);
        Screens.click(first);
        // Tapping a place closes the map at once and hands the place back to the add/edit screen.
        assertTrue(map.isFinishing());
        return place;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addressesAreListedRefreshedAddedEditedAndDeleted() {
        MyAddressActivity my = openFromMyPage(R.id.my_add_rl);
        addOnServer("文三路1号");
        // Pulling down reloads the list.
        ((SmartRefreshLayout) my.findViewById(R.id.smart_refresh_layout)).autoRefresh(0, 1, 1f, false);
        // The address was added on the server after the list had loaded, so it appears only after
        // the refresh.
        MainLooper.waitUntil(() -> rows(my, R.id.address_recycler_view) == 1);
        // A row joins the place and the house number with one space, and the name and the phone
        // with two.
        assertEquals("文三路1号 1幢", rowText(my, 0, R.id.my_add_tv));
        assertEquals("李四  13700001111", rowText(my, 0, R.id.my_name_phone_tv));

        // Add: the new address is saved and the list reloads.
        Screens.click(my, R.id.my_address_add_address);
        AddOrEditAddressActivity add = Screens.next();
        assertEquals("新增地址", Screens.text(add, R.id.title_tv));
        // Delete is hidden when adding, since there is no saved address yet.
        assertEquals(View.GONE, add.findViewById(R.id.delete_tv).getVisibility());
        type(add, R.id.edit_name_ed, "王五");
        type(add, R.id.phone_ed, "13700002222");
        type(add, R.id.house_number_ed, "3幢201");
        String place = pickOnMap(add);
        assertEquals(place, Screens.text(add, R.id.address_detail_tv));
        Screens.click(add, R.id.save_add_tv);
        MainLooper.waitUntil(add::isFinishing);
        // The saved address is added after the existing one, so it is row 1.
        MainLooper.waitUntil(() -> rows(my, R.id.address_recycler_view) == 2);
        assertEquals(place + " 3幢201", rowText(my, 1, R.id.my_add_tv));
        assertEquals(2, serverList().size());

        // Edit the first row: the row changes in place and on the back end.
        editRow(my, 0);
        AddOrEditAddressActivity edit = Screens.next();
        assertEquals("编辑地址", Screens.text(edit, R.id.title_tv));
        // The edit screen opens filled with the row's saved values.
        assertEquals("李四", Screens.text(edit, R.id.edit_name_ed));
        assertEquals("文三路1号", Screens.text(edit, R.id.address_detail_tv));
        type(edit, R.id.edit_name_ed, "赵六");
        Screens.click(edit, R.id.save_add_tv);
        MainLooper.waitUntil(edit::isFinishing);
        // Idling lets the list update that follows the closed screen run before the row is read.
        MainLooper.idle();
        assertEquals("赵六  13700001111", rowText(my, 0, R.id.my_name_phone_tv));
        assertEquals("赵六", serverList().get(0).getUserName());

        // Delete it after confirming.
        editRow(my, 0);
        AddOrEditAddressActivity delete = Screens.next();
        Screens.click(delete, R.id.delete_tv);
        // Deleting first asks for confirmation in a dialog; only its positive button deletes.
        Screens.click(Screens.dialogView(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
        MainLooper.waitUntil(delete::isFinishing);
        MainLooper.idle();
        assertEquals(1, rows(my, R.id.address_recycler_view));
        assertEquals("王五  13700002222", rowText(my, 0, R.id.my_name_phone_tv));
        assertEquals(1, serverList().size());
        assertEquals("王五", serverList().get(0).getUserName());
    }

    @Test
    public void emptyNamePhoneOrPlaceIsRefusedAndTheBackEndsRefusalIsShown() {
        MyAddressActivity my = openFromMyPage(R.id.my_add_rl);
        Screens.click(my, R.id.my_address_add_address);
        AddOrEditAddressActivity add = Screens.next();
        // The local checks run in this order: name, phone, place; each refusal is a toast shown at
        // once, without a call to the back end.
        Screens.click(add, R.id.save_add_tv);
        assertEquals("请填写联系人姓名", Screens.lastToast());
        type(add, R.id.edit_name_ed, "王五");
        Screens.click(add, R.id.save_add_tv);
        assertEquals("请填写联系人手机号", Screens.lastToast());
        // A seven-digit phone passes the local check, which only needs a value; the back end
        // rejects its format later.
        type(add, R.id.phone_ed, "1370000");
        Screens.click(add, R.id.save_add_tv);
        assertEquals("请选择收货地址", Screens.lastToast());
        assertTrue(serverList().isEmpty());

        pickOnMap(add);
        Screens.click(add, R.id.save_add_tv);
        // The back end's refusal is shown after a 保存地址失败 prefix, and the screen stays open.
        MainLooper.waitUntil(() -> Screens.lastToast().startsWith("保存地址失败"));
        assertEquals("保存地址失败：手机号格式不正确", Screens.lastToast());
        assertFalse(add.isFinishing());
        assertTrue(serverList().isEmpty());
    }

    @Test
    public void theHomeLocationListFollowsAnAddedAddress() {
        TestBackEnd.logInNewUser();
        MainActivity main = MainScreen.show();
        Screens.click(main, R.id.location_rl);
        HomeLocationActivity location = Screens.next();
        // Adding from the home location screen returns to it, and its my-address list reloads to
        // show the new entry.
        Screens.click(location, R.id.add_address_tv);
        AddOrEditAddressActivity add = Screens.next();
        type(add, R.id.edit_name_ed, "王五");
        type(add, R.id.phone_ed, "13700002222");
        pickOnMap(add);
        Screens.click(add, R.id.save_add_tv);
        MainLooper.waitUntil(() -> rows(location, R.id.my_address_recyclerview) == 1);
    }

    /**
     * The order's address dialog (SelectAddressDialog, as the order confirmation opens it with the
     * addresses in and out of the shops' range) follows an edit and a delete: the edit screen
     * hands back the dialog's own position, counted across both of its lists.
     */
    @Test
    public void theOrdersAddressDialogFollowsEditAndDelete() {
        TestBackEnd.logInNewUser();
        addOnServer("文三路1号");
        addOnServer("文三路2号");
        // The first address goes in the in-range list and the second in the out-of-range list, as
        // the confirmation would split them; each list is a copy the dialog can change.
        List<AddressEntity> inRange = new ArrayList<>(serverList().subList(0, 1));
        List<AddressEntity> outOfRange = new ArrayList<>(serverList().subList(1, 2));
        MainActivity main = MainScreen.show();
        // onDismiss does nothing here; the test only reads the dialog's two lists.
        SelectAddressDialog dialog = new SelectAddressDialog(main, com.bralanix.uilibrary.R.style.share_dialog, inRange, outOfRange) {
            @Override
            public void onDismiss(boolean hasChange) {
            }
        };
        dialog.show();
        MainLooper.idle();
        RecyclerView can = dialog.findViewById(com.bralanix.uilibrary.R.id.can_select_recyclerview);
        RecyclerView not = dialog.findViewById(com.bralanix.uilibrary.R.id.not_select_recyclerview);

        // The out-of-range row 0 has dialog position 1, counted after the one in-range row, and
        // the edit screen hands that position back.
        Screens.click(dialogRow(not, 0, com.bralanix.uilibrary.R.id.edit_iv));
        AddOrEditAddressActivity edit = Screens.next();
        assertEquals("文三路2号", Screens.text(edit, R.id.address_detail_tv));
        type(edit, R.id.edit_name_ed, "赵六");
        Screens.click(edit, R.id.save_add_tv);
        MainLooper.waitUntil(edit::isFinishing);
        MainLooper.idle();
        // The edited address changes in place in its own list, and the other list keeps its row.
        assertEquals("赵六", dialogRow(not, 0, com.bralanix.uilibrary.R.id.name_tv).getText().toString());
        assertEquals("李四", dialogRow(can, 0, com.bralanix.uilibrary.R.id.name_tv).getText().toString());

        Screens.click(dialogRow(can, 0, com.bralanix.uilibrary.R.id.edit_iv));
        AddOrEditAddressActivity delete = Screens.next();
        Screens.click(delete, R.id.delete_tv);
        Screens.click(Screens.dialogView(com.bralanix.uilibrary.R.id.dialog_positive_btn_tv));
        MainLooper.waitUntil(delete::isFinishing);
        MainLooper.idle();
        // Deleting the in-range address empties that list and leaves the out-of-range one as it
        // was.
        assertEquals(0, can.getAdapter().getItemCount());
        assertEquals(1, not.getAdapter().getItemCount());
    }

    private static TextView dialogRow(RecyclerView list, int position, int id) {
        return Screens.row(list, position).findViewById(id);
    }
}
