/*
 * Each test builds one dialog or widget on a bare AppCompatActivity under Robolectric, shows it,
 * reaches its rows through Screens helpers, clicks them and checks what comes out: intents the
 * activity records, callbacks the test overrides into local lists, cart rows read back through
 * RealmOfCartUtil, and event-bus posts caught by the Events subscriber. setUp builds the activity
 * and registers Events before each test, so posts from any dialog reach got. Some steps only take
 * effect after MainLooper.idle runs posted work, so the tests idle before reading lists that fill
 * later.
 */
package com.bralanix.uilibrary;

import static com.bralanix.uilibrary.UiDialogsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ReserveTimeEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.SpecificationEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.AddAddressSuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.CreateShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LoopImageIsStart;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.UpdateCommodityBuyNum;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.CommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.SpecCommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCartUtil;
import com.bralanix.opensourcelibrary.util.GsonUtil;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.uilibrary.util.UseOtherAppOpenUtil;
import com.bralanix.uilibrary.widget.CallPhoneListDialog;
import com.bralanix.uilibrary.widget.CommoditySpecificationDialog;
import com.bralanix.uilibrary.widget.LoopImageViewPager;
import com.bralanix.uilibrary.widget.SelectAddressDialog;
import com.bralanix.uilibrary.widget.SelectReserveTimeDialog;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The dialogs that show the business library's entities: shops to call, addresses, delivery times,
 * a commodity's options and the cart, apps to share with, and the home carousel's pager.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessDialogsTest {

    /** What the screens listening on the event bus receive. */
    public static class Events {
        /**
         * Events in arrival order, each as a short string (type, then its fields), so a test can
         * compare the whole sequence with one assertEquals; tests that care clear it first.
         */
        final List<String> got = new ArrayList<>();

        /**
         * EventBus picks a subscriber method by this annotation and by its parameter type, so the
         * three overloads each catch one event class.
         */
        @Subscribe
        public void on(UpdateCommodityBuyNum event) {
            got.add("buyNum " + event.getCommodityPosition() + " " + event.getChangeNum());
        }

        @Subscribe
        public void on(CreateShopOfCartRO event) {
            got.add("createShop " + event.getShopId());
        }

        @Subscribe
        public void on(LoopImageIsStart event) {
            got.add("loop " + event.isStart());
        }
    }

    /**
     * Host for every dialog, rebuilt per test in setUp.
     */
    private AppCompatActivity activity;
    /**
     * JUnit makes a new test instance per test method, so got starts empty in each test.
     */
    private final Events events = new Events();

    /**
     * setup() takes the activity through create, start and resume so dialogs built on it can show
     * a window.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventBus.getDefault().register(events);
    }

    /**
     * Typed lookup of a dialog's RecyclerView by id, so callers need no cast.
     */
    private static RecyclerView list(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void callPhoneListDialogDialsTheShopPicked() {
        ShopEntity noodles = new ShopEntity();
        noodles.setShopName("面馆");
        noodles.setPhoneNum("0571-1111");
        ShopEntity fruit = new ShopEntity();
        fruit.setShopName("水果店");
        fruit.setPhoneNum("0571-2222");
        // Two shops and a title; row 1 is the fruit shop, so its number 0571-2222 is the one
        // expected in the dial intent.
        CallPhoneListDialog dialog = new CallPhoneListDialog(activity, R.style.share_dialog, Arrays.asList(noodles, fruit), "联系商家");
        show(dialog);
        RecyclerView shops = list(dialog, R.id.recycler_view);
        assertEquals("联系商家", Screens.text(dialog.getWindow().getDecorView(), R.id.call_who_Tv));
        assertEquals("水果店", Screens.text(Screens.row(shops, 1), R.id.phone_num_tv));

        Screens.row(shops, 1).performClick();
        // Robolectric records started intents on the activity; this pops the one the row click
        // fired.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-2222", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Every address gets house number 1号, so its row reads the street, a space and 1号, such as 文二路
     * 1号.
     */
    private static AddressEntity address(String address, boolean select) {
        AddressEntity entity = new AddressEntity();
        entity.setAddress(address);
        entity.setHouseNumber("1号");
        entity.setUserName("张三");
        entity.setPhone("13800001111");
        entity.setSelect(select);
        return entity;
    }

    @Test
    public void addressDialogPicksAnAddressAndTakesInANewOne() {
        final List<Boolean> dismissed = new ArrayList<>();
        // Wrapped in ArrayList because the dialog flips select flags and, later, inserts a new
        // address; a bare Arrays.asList list cannot grow.
        List<AddressEntity> canSelect = new ArrayList<>(Arrays.asList(address("文一路", true), address("文二路", false)));
        List<AddressEntity> notSelect = new ArrayList<>(Arrays.asList(address("上海路", false)));
        // The anonymous subclass records each onDismiss(hasChange) so the test can check both the
        // count and the flag.
        SelectAddressDialog dialog = new SelectAddressDialog(activity, R.style.share_dialog, canSelect, notSelect) {
            @Override
            public void onDismiss(boolean hasChange) {
                dismissed.add(hasChange);
            }
        };
        show(dialog);
        RecyclerView rows = list(dialog, R.id.can_select_recyclerview);
        assertEquals("文二路 1号", Screens.text(Screens.row(rows, 1), R.id.address_des_tv));
        assertEquals(View.VISIBLE, Screens.row(rows, 0).findViewById(R.id.is_select_iv).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.des).getVisibility());
        assertEquals(1, list(dialog, R.id.not_select_recyclerview).getAdapter().getItemCount());

        // Picking row 1 must report a change, move the select flag from row 0 to row 1 and close
        // the dialog.
        Screens.row(rows, 1).performClick();
        assertEquals(Arrays.asList(true), dismissed);
        assertFalse(canSelect.get(0).isSelect());
        assertTrue(canSelect.get(1).isSelect());
        assertFalse(dialog.isShowing());

        // The add screen's success puts the new address on top while the dialog is up.
        dialog = new SelectAddressDialog(activity, R.style.share_dialog, canSelect, new ArrayList<AddressEntity>()) {
            @Override
            public void onDismiss(boolean hasChange) {
                dismissed.add(hasChange);
            }
        };
        // With an empty notSelect list both the des header and the second list are hidden.
        show(dialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.des).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.not_select_recyclerview).getVisibility());
        // The add row is clicked first, then the add screen's success event is posted; after
        // idling, the list grows from 2 to 3 rows with the new address at row 0.
        Screens.click(dialog.findViewById(R.id.add_address_rl));
        AddAddressSuccess added = new AddAddressSuccess();
        added.setAddressEntity(address("新地址", false));
        EventBus.getDefault().post(added);
        MainLooper.idle();
        rows = list(dialog, R.id.can_select_recyclerview);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("新地址 1号", Screens.text(Screens.row(rows, 0), R.id.address_des_tv));
        Screens.click(dialog.findViewById(R.id.close_iv));
        // Closing still reports a change because an address was added, and the dialog must have
        // left the event bus.
        assertEquals(Arrays.asList(true, true), dismissed);
        assertFalse(EventBus.getDefault().isRegistered(dialog));
    }

    /**
     * Today shifted by addDays at hour:minute with seconds and milliseconds zeroed, so a Date from
     * the dialog compares equal; today(9, 0, 1) is tomorrow at 09:00:00.000.
     */
    private static Date today(int hour, int minute, int addDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, addDays);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Test
    public void reserveTimeDialogOffersNowOrQuarterHourSlots() {
        final List<Object> picks = new ArrayList<>();
        // Only the window's start and end strings are set, 09:00 to 10:00.
        ReserveTimeEntity window = GsonUtil.gsonToBean("{\"startTimeStr\":\"09:00\",\"endTimeStr\":\"10:00\"}", ReserveTimeEntity.class);
        // At 09:20 today row 0 is deliver-now with 09:20 as the estimate, then quarter-hour slots
        // 09:30, 09:45 and 10:00, four rows; tomorrow covers the whole window, 09:00 to 10:00,
        // five rows.
        SelectReserveTimeDialog dialog = new SelectReserveTimeDialog(activity, R.style.share_dialog, window, today(9, 20, 0)) {
            @Override
            public void onImmediatelyDeliveryClick() {
                picks.add("now");
            }

            @Override
            public void onReserveClick(Date time) {
                picks.add(time);
            }
        };
        show(dialog);
        RecyclerView todayList = list(dialog, R.id.today_recyclerview);
        assertEquals(4, todayList.getAdapter().getItemCount());
        assertEquals("立即送出（预计09:20）", Screens.text(Screens.row(todayList, 0), R.id.time_tv));
        assertEquals("09:30", Screens.text(Screens.row(todayList, 1), R.id.time_tv));

        // Row 0 fires onImmediatelyDeliveryClick and row 2 fires onReserveClick with today 09:45;
        // the tomorrow tab's row 0 gives tomorrow 09:00.
        Screens.row(todayList, 0).performClick();
        Screens.row(todayList, 2).performClick();
        Screens.click(dialog.findViewById(R.id.tomorrow_tv));
        RecyclerView tomorrowList = list(dialog, R.id.tomorrow_recyclerview);
        // The tomorrow list is filled after the tab click, so the looper is idled before counting.
        MainLooper.idle();
        assertEquals(5, tomorrowList.getAdapter().getItemCount());
        Screens.row(tomorrowList, 0).performClick();
        assertEquals(Arrays.asList("now", today(9, 45, 0), today(9, 0, 1)), picks);
        // Picks do not close this dialog.
        assertTrue(dialog.isShowing());
    }

    /**
     * Shows a specification dialog for shop s1 at list position 3; the 3 comes back in each buyNum
     * event, and onDismiss is recorded into closed.
     */
    private CommoditySpecificationDialog specDialog(CommodityEntity noodles, List<SpecificationEntity> specs, final List<String> closed) {
        CommoditySpecificationDialog dialog = new CommoditySpecificationDialog(activity, R.style.loading_dialog, specs, noodles, "s1", 3) {
            @Override
            public void onDismiss() {
                closed.add("closed");
            }
        };
        show(dialog);
        return dialog;
    }

    @Test
    public void specificationDialogPutsTheChosenOptionsInTheCart() {
        // A user with a fresh random id is stored before any cart work.
        UserInfo user = new UserInfo();
        user.setUserId(UUID.randomUUID().toString());
        SharedPreferenceUtil.setUserInfo(RuntimeEnvironment.getApplication(), user);
        // Two option groups: amount (标准 free, 加面 300) and spiciness (不辣, 微辣, both free); with
        // discount price 1200 the first options show ¥12, and 加面 gives 1200 + 300 = 1500, shown as
        // ¥15.
        String specJson = "[{\"id\":1,\"name\":\"面量\",\"optionList\":[{\"id\":1,\"name\":\"标准\",\"price\":0},{\"id\":2,\"name\":\"加面\",\"price\":300}]},"
                + "{\"id\":2,\"name\":\"辣度\",\"optionList\":[{\"id\":3,\"name\":\"不辣\",\"price\":0},{\"id\":4,\"name\":\"微辣\",\"price\":0}]}]";
        CommodityEntity noodles = new CommodityEntity();
        noodles.setId("c1");
        noodles.setName("牛肉面");
        noodles.setPrice(1500);
        noodles.setDiscountPrice(1200);
        List<String> closed = new ArrayList<>();

        CommoditySpecificationDialog dialog = specDialog(noodles,
                GsonUtil.getInstance().<List<SpecificationEntity>>fromJson(specJson, new TypeToken<List<SpecificationEntity>>() { }.getType()), closed);
        View root = dialog.getWindow().getDecorView();
        // Each group starts on its first option.
        assertEquals("¥12", Screens.text(root, R.id.sum_money_tv));
        assertEquals(" 标准 + 不辣 ", Screens.text(root, R.id.select_des_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.add_to_cart_tv).getVisibility());

        ViewGroup specRows = root.findViewById(R.id.spec_list_ll);
        // The first spec row is the amount group; its row 1 is 加面.
        RecyclerView amounts = specRows.getChildAt(0).findViewById(R.id.option_recyclerview);
        Screens.row(amounts, 1).performClick();
        assertEquals("¥15", Screens.text(root, R.id.sum_money_tv));
        assertEquals(" 加面 + 不辣 ", Screens.text(root, R.id.select_des_tv));

        // Drops events from earlier steps so the list holds only the cart actions.
        events.got.clear();
        // Adding to the cart posts createShop s1 and a buyNum +1 for position 3; the plus button
        // posts another, so the cart holds 2 and the add button hides.
        Screens.click(root.findViewById(R.id.add_to_cart_tv));
        Screens.click(root.findViewById(R.id.add_commodity_iv));
        assertEquals("2", Screens.text(root, R.id.buy_num_tv));
        assertEquals(View.GONE, root.findViewById(R.id.add_to_cart_tv).getVisibility());
        assertEquals(Arrays.asList("createShop s1", "buyNum 3 1", "buyNum 3 1"), events.got);
        CommodityOfCartRo inCart = RealmOfCartUtil.getCommodityRoListByShopId("s1").get(0);
        assertEquals(2, inCart.getBuyNum());
        SpecCommodityOfCartRo spec = RealmOfCartUtil.getSpecCommodityListByCommodityId("c1").get(0);
        // Group id / option id pairs of the choice: group 1 option 2 (加面), group 2 option 3 (不辣).
        assertEquals("1/2,2/3", spec.getOptionListString());
        assertEquals(2, spec.getBuyNum());
        Screens.click(root.findViewById(R.id.close_iv));
        assertEquals(Arrays.asList("closed"), closed);
        assertFalse(dialog.isShowing());

        // Opened again, the dialog shows the cart's choice; taking one off leaves one.
        dialog = specDialog(noodles,
                GsonUtil.getInstance().<List<SpecificationEntity>>fromJson(specJson, new TypeToken<List<SpecificationEntity>>() { }.getType()), closed);
        root = dialog.getWindow().getDecorView();
        // Reopened on the same commodity, the dialog restores the combination and count stored in
        // the cart.
        assertEquals(" 加面 + 不辣 ", Screens.text(root, R.id.select_des_tv));
        assertEquals("2", Screens.text(root, R.id.buy_num_tv));
        // The minus button lowers both the shown count and the stored row from 2 to 1.
        Screens.click(root.findViewById(R.id.reduce_commodity_iv));
        assertEquals("1", Screens.text(root, R.id.buy_num_tv));
        assertEquals(1, RealmOfCartUtil.getSpecCommodityListByCommodityId("c1").get(0).getBuyNum());

        // Another combination is not in the cart yet.
        specRows = root.findViewById(R.id.spec_list_ll);
        RecyclerView amountsAgain = specRows.getChildAt(0).findViewById(R.id.option_recyclerview);
        // Switching back to 标准 selects a combination with no cart row, so the add button returns
        // and the count row hides.
        Screens.row(amountsAgain, 0).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.add_to_cart_tv).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.buy_num_rl).getVisibility());
    }

    @Test
    public void shareDialogListsOtherAppsAndSendsTheLinkToThePickedOne() {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Two activities accept plain-text ACTION_SEND, one in this app's own package; the list is
        // expected to hold one row, leaving only the other app.
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.ShareActivity");
        ComponentName self = new ComponentName(activity.getPackageName(), "com.bralanix.cunjisong.ShareActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType throws a checked exception; rethrowing it as AssertionError fails the test
        // if the type is malformed.
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        for (ComponentName app : Arrays.asList(notes, self)) {
            packages.addActivityIfNotPresent(app);
            packages.addIntentFilterForActivity(app, filter);
        }

        UseOtherAppOpenUtil.linkShareUseOtherAppOpen(activity, "http://shop.example/s1", "好店", "推荐给你：");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app list fills after posted work, so the looper runs before counting rows.
        MainLooper.idle();
        RecyclerView apps = list(dialog, R.id.app_share_rv);
        assertEquals(1, apps.getAdapter().getItemCount());

        Screens.row(apps, 0).performClick();
        assertFalse(dialog.isShowing());
        // The row click starts a chooser wrapping a SEND intent aimed at the picked component,
        // with the title as subject and the prefix joined to the link as text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(notes, send.getComponent());
        assertEquals("好店", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("推荐给你：http://shop.example/s1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void carouselPagerPausesTheLoopWhileTouchedAndResumesAfter() {
        // Built on its own, with no adapter, to test only its touch handling.
        LoopImageViewPager pager = new LoopImageViewPager(activity);
        long now = SystemClock.uptimeMillis();
        // Arguments are down time, event time, action, x, y and meta state; a down pauses the loop
        // (loop false) and the up resumes it (loop true).
        pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        // A parent that takes the gesture over (the page scrolling) cancels it.
        pager.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The cancel comes 70 pixels lower than the down and must resume the loop just as an up
        // does.
        pager.onTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_CANCEL, 10, 80, 0));
        assertEquals(Arrays.asList("loop false", "loop true", "loop false", "loop true"), events.got);
    }
}
