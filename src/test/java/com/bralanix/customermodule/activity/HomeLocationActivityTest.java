/*
 * Robolectric tests of the screen that sets the home page's delivery location, which is opened by
 * tapping location_rl on the main screen. Each test checks the choice the screen saves through
 * SharedPreferenceUtil and, where shown, the label on the main screen. The choices tested are a
 * picked saved address, a keyword search result after switching city in the city picker, and a fix
 * taken from the device. The device's fix is controlled through the LocationDevice system
 * property, which the @After method clears.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.LocationDevice;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.AddressSearchAdapter;
import com.bralanix.customermodule.citypick.activity.CityPickerActivity;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Changing the home page's delivery location, from the home page's location label. */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationActivityTest {

    /**
     * Tests set LocationDevice.PROPERTY to turn the fix off or to give a coordinate; system
     * properties live for the whole JVM, so clearing it keeps that setting out of the next test.
     */
    @After
    public void deviceLocationOn() {
        System.clearProperty(LocationDevice.PROPERTY);
    }

    private static HomeLocationActivity openFrom(MainActivity main) {
        Screens.click(main, R.id.location_rl);
        return Screens.next();
    }

    private static int count(HomeLocationActivity screen, int listId) {
        // Counts the adapter's items, not the laid-out rows, so rows scrolled off screen still
        // count.
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Reads the search adapter's data instead of its views, giving the result titles in adapter
     * order for comparing with an expected list.
     */
    private static List<String> searchResults(HomeLocationActivity screen) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.search_recyclerview);
        for (AddressEntity address : ((AddressSearchAdapter) list.getAdapter()).getData()) {
            titles.add(address.getAddress());
        }
        return titles;
    }

    private static void type(HomeLocationActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.search_edit_text)).setText(text);
        // Setting the text starts the screen's search; idling the main looper lets that work run
        // before the caller asserts on the result list.
        MainLooper.idle();
    }

    @Test
    public void myAddressPickedBecomesTheHomeLocation() {
        MainActivity main = MainScreen.open("13800000001");
        HomeLocationActivity screen = openFrom(main);
        // The stored fix is read before any pick, so its address can be compared with the screen's
        // current address label.
        LocationDetailEntity fix = SharedPreferenceUtil.getLocationDetailEntity(RuntimeEnvironment.getApplication());
        assertEquals("杭州市", ((TextView) screen.findViewById(R.id.city_or_district_tv)).getText().toString());
        assertEquals(fix.getAddress(), ((TextView) screen.findViewById(R.id.current_address_tv)).getText().toString());
        // The user's two saved addresses and at least one nearby place must be loaded before
        // tapping, or row 0 could be missing.
        MainLooper.waitUntil(() -> count(screen, R.id.my_address_recyclerview) == 2
                && count(screen, R.id.near_address_recyclerview) > 0);

        Screens.tapItem(screen.findViewById(R.id.my_address_recyclerview), 0);

        MainLooper.waitUntil(screen::isFinishing);
        LocationDetailEntity home = SharedPreferenceUtil.getLocationDetailEntity(RuntimeEnvironment.getApplication());
        assertEquals("文一路100号", home.getAddress());
        // The tolerance 1e-9 only absorbs floating-point noise, so the saved latitude must be the
        // picked address's own.
        assertEquals(30.2745, home.getLat(), 1e-9);
        assertEquals("0571", home.getCityCode());
        assertEquals("文一路100号", ((TextView) main.findViewById(R.id.location_des_tv)).getText().toString());
        // the home page asks for the shops around the new point: s1 is nearer to it than to the fix
        MainLooper.waitUntil(() -> MainScreen.shops(main).get(MainScreen.shopIds(main).indexOf("s1")).getDistance() < 250);
    }

    @Test
    public void nearbyPlaceAndKeywordSearchInThePickedCity() {
        MainActivity main = MainScreen.open("13800000001");
        HomeLocationActivity screen = openFrom(main);

        type(screen, "西湖");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_recyclerview).getVisibility());
        // Results for 西湖 in the starting city come back in this order: 西湖文化广场, then 西湖.
        assertEquals(Arrays.asList("西湖文化广场", "西湖"), searchResults(screen));

        Screens.click(screen, R.id.select_city_rl);
        CityPickerActivity cities = Screens.next();
        // Tapping the first hot city returns to the location screen with 北京市 as the city used for
        // searching.
        Screens.tapItem(cities.findViewById(R.id.hot_city_recyclerview), 0);
        assertEquals("北京市", ((TextView) screen.findViewById(R.id.city_or_district_tv)).getText().toString());
        // An empty search text hides the result list instead of showing it empty.
        type(screen, "");
        assertEquals(View.GONE, screen.findViewById(R.id.search_recyclerview).getVisibility());
        type(screen, "天安门");
        assertEquals(Arrays.asList("天安门广场"), searchResults(screen));

        // Tapping a result saves its address together with the picked city and its district, then
        // closes the screen.
        Screens.tapItem(screen.findViewById(R.id.search_recyclerview), 0);
        MainLooper.waitUntil(screen::isFinishing);
        LocationDetailEntity home = SharedPreferenceUtil.getLocationDetailEntity(RuntimeEnvironment.getApplication());
        assertEquals("天安门广场", home.getAddress());
        assertEquals("北京市", home.getCityName());
        assertEquals("东城区", home.getDistrict());
    }

    @Test
    public void relocatingTakesTheDevicesFixAndWithoutOneNothingIsSearched() {
        // The user logs in without a stored location, and the device fix is turned off before the
        // main screen starts, so the home page has no location to show.
        TestBackEnd.logIn("13800000001");
        System.setProperty(LocationDevice.PROPERTY, "off");
        MainActivity main = Screens.start(ARouter.getInstance().build("/customer/main"));
        MainLooper.waitUntil(() -> "获取地址信息失败，请重新定位".equals(Screens.lastToast()));
        HomeLocationActivity screen = openFrom(main);
        MainLooper.waitUntil(() -> "获取定位信息失败".equals(Screens.lastToast()));

        // Without a fix, typing searches nothing, and the result list stays hidden.
        type(screen, "西湖");
        assertEquals(View.GONE, screen.findViewById(R.id.search_recyclerview).getVisibility());
        Screens.click(screen, R.id.re_location_rl);
        // A relocation that fails only shows a toast; the screen stays open so the user can retry.
        MainLooper.waitUntil(() -> "获取定位失败".equals(Screens.lastToast()));
        assertFalse(screen.isFinishing());

        // The property now gives a latitude,longitude pair; the next relocation takes that fix,
        // resolves its city, district and address, saves them and closes the screen.
        System.setProperty(LocationDevice.PROPERTY, "39.9087,116.3975");
        Screens.click(screen, R.id.re_location_rl);
        MainLooper.waitUntil(screen::isFinishing);
        LocationDetailEntity fix = SharedPreferenceUtil.getLocationDetailEntity(RuntimeEnvironment.getApplication());
        assertEquals(39.9087, fix.getLat(), 1e-9);
        assertEquals(116.3975, fix.getLng(), 1e-9);
        assertEquals("010", fix.getCityCode());
        assertEquals("北京市", fix.getCityName());
        assertEquals("东城区", fix.getDistrict());
        assertEquals("北京市东城区东长安街", ((TextView) main.findViewById(R.id.location_des_tv)).getText().toString());
    }
}
