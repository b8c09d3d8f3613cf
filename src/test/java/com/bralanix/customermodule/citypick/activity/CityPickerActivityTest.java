/*
 * Robolectric tests open the city picker from the home location screen of a logged-in user. They
 * check the lettered city list with its hot cities and side letter bar, and search by Chinese
 * text, full pinyin or initials. They also check the located-city row, which can fail and retry. A
 * picked city finishes the picker and is read back from the home location screen kept in location.
 * One test turns the device location off through a system property, which the After method clears
 * for the tests that follow.
 */
package com.bralanix.customermodule.citypick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.LocationDevice;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.activity.HomeLocationActivity;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.customermodule.citypick.adapter.CityNameAdapter;
import com.bralanix.customermodule.citypick.adapter.HotCityAdapter;
import com.bralanix.customermodule.citypick.adapter.SearchCityNameAdapter;
import com.bralanix.customermodule.citypick.entity.CitySection;
import com.bralanix.customermodule.citypick.weiget.SideLetterBar;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The city picker, opened from the home location screen, which takes the city picked. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerActivityTest {

    /**
     * The home location screen that open() reached; it receives the picked city.
     */
    private HomeLocationActivity location;

    @After
    public void deviceLocationOn() {
        System.clearProperty(LocationDevice.PROPERTY);
    }

    private CityPickerActivity open() {
        MainActivity main = MainScreen.open("13800000001");
        Screens.click(main, R.id.location_rl);
        location = Screens.next();
        Screens.click(location, R.id.select_city_rl);
        return Screens.next();
    }

    private String cityTaken() {
        return ((TextView) location.findViewById(R.id.city_or_district_tv)).getText().toString();
    }

    /**
     * Typing starts the search, and idling the looper lets the results land before the adapter's
     * list is copied.
     */
    private static List<String> found(CityPickerActivity picker, String text) {
        ((EditText) picker.findViewById(R.id.search_city_se)).setText(text);
        MainLooper.idle();
        RecyclerView list = picker.findViewById(R.id.search_city_recyclerview);
        return new ArrayList<>(((SearchCityNameAdapter) list.getAdapter()).getData());
    }

    /**
     * Dispatches one touch of the given action at the view's horizontal centre and the given
     * height y.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }

    @Test
    public void lettersAndHotCitiesListEveryCityOnce() {
        CityPickerActivity picker = open();
        RecyclerView all = picker.findViewById(R.id.all_city_recyclerview);
        List<CitySection> rows = ((CityNameAdapter) all.getAdapter()).getData();
        List<String> headers = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Headers and cities share one list; each city must sit under the header of its first
        // letter.
        for (CitySection row : rows) {
            if (row.isHeader) {
                headers.add(row.header);
            } else {
                names.add(row.t.getName());
                assertEquals(headers.get(headers.size() - 1), row.t.getFirstLetter());
            }
        }
        assertEquals(Arrays.asList("A", "B", "C"), headers.subList(0, 3));
        // 北京市 appears exactly once, and a province is listed alongside its capital.
        assertEquals(names.indexOf("北京市"), names.lastIndexOf("北京市"));
        assertTrue(names.contains("广东省") && names.contains("广州市"));
        List<String> hot = ((HotCityAdapter) ((RecyclerView) picker.findViewById(R.id.hot_city_recyclerview)).getAdapter()).getData();
        // The hot city list begins with these five, in this order.
        assertEquals(Arrays.asList("北京市", "长沙市", "成都市", "重庆市", "广州市"), hot.subList(0, 5));

        SideLetterBar letters = picker.findViewById(R.id.side_letter_bar);
        // 7.5/26 of the bar's height is the middle of the eighth of 26 slots, counting A as the
        // first, which is H.
        touch(letters, MotionEvent.ACTION_DOWN, letters.getHeight() * 7.5f / 26);
        TextView overlay = picker.findViewById(R.id.letter_overlay_tv);
        assertEquals("H", overlay.getText().toString());
        MainLooper.idle();
        // After the jump the first visible row follows the H header, so the row just above it is
        // that header.
        int top = ((LinearLayoutManager) all.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("H", rows.get(top - 1).header);
        // Lifting the finger hides the letter overlay.
        touch(letters, MotionEvent.ACTION_UP, letters.getHeight() * 7.5f / 26);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void searchByNameOrPinyinAndThePickIsHandedBack() {
        CityPickerActivity picker = open();

        // Full pinyin finds one city, and the initials hz find four in the order listed; 重庆 is
        // found as chongqing.
        assertEquals(Arrays.asList("杭州市"), found(picker, "hangzhou"));
        assertEquals(Arrays.asList("杭州市", "汉中市", "惠州市", "湖州市"), found(picker, "hz"));
        assertEquals(Arrays.asList("重庆市"), found(picker, "chongqing"));
        assertEquals(Arrays.asList("北京市"), found(picker, "北京"));
        // While search results show, the first_rl area is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.first_rl).getVisibility());
        assertEquals(Arrays.asList("安庆市", "重庆市", "大庆市"), found(picker, "庆"));

        // Tapping the third result, 大庆市, closes the picker and hands the city to the home location
        // screen.
        Screens.tapItem(picker.findViewById(R.id.search_city_recyclerview), 2);

        assertTrue(picker.isFinishing());
        assertEquals("大庆市", cityTaken());
    }

    @Test
    public void locatedCityIsHandedBackAndWithoutAFixTheRowRetries() {
        CityPickerActivity picker = open();
        TextView located = picker.findViewById(R.id.location_city_tv);
        // The first picker waits for its fix. Then location is turned off, and a second picker is
        // opened on top from the same location screen, whose row shows the failure.
        MainLooper.waitUntil(() -> "杭州市".equals(located.getText().toString()));
        System.setProperty(LocationDevice.PROPERTY, "off");
        Screens.click(location, R.id.select_city_rl);
        CityPickerActivity noFix = Screens.next();
        TextView failed = noFix.findViewById(R.id.location_city_tv);
        MainLooper.waitUntil(() -> "定位失败".equals(failed.getText().toString()));

        // Tapping the failed row tries again, fails with a toast and leaves the picker open.
        Screens.click(noFix, R.id.location_rl);
        MainLooper.waitUntil(() -> "定位失败".equals(Screens.lastToast()));
        assertFalse(noFix.isFinishing());

        // The first picker, still holding its fix, hands back 杭州市 when its row is tapped.
        Screens.click(picker, R.id.location_rl);
        assertTrue(picker.isFinishing());
        assertEquals("杭州市", cityTaken());
    }
}
