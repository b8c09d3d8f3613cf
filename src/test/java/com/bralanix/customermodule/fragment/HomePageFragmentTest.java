/*
 * Robolectric tests open the main screen for a logged-in user whose seeded location lies near
 * shops s1 to s6, and check the home page. They cover the stored location, range and system
 * settings, and the shop list with its sorts, fee and discount text and paging. They also follow
 * where banners, subjects and the pop-up ad lead. homePage finds the fragment so a test can set
 * its page size and call onRefresh. sort, row and target wrap the steps the tests repeat, and
 * MainScreen.shopIds gives the list's shop order.
 */
package com.bralanix.customermodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.customermodule.activity.ShopDetailActivity;
import com.bralanix.customermodule.activity.ShopTypeActivity;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;
import com.bralanix.uilibrary.activity.BaseWebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The home page, as the main screen shows it to a logged-in user near the seed's shops. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    /**
     * Searches the main activity's attached fragments for the home page and fails the test with an
     * AssertionError if none is there.
     */
    private static HomePageFragment homePage(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                return (HomePageFragment) fragment;
            }
        }
        throw new AssertionError("no home page");
    }

    /** Scrolls back to the header (a sort scrolls the list to its first shop) and taps a sort. */
    private static void sort(MainActivity main, int sortId) {
        ((RecyclerView) main.findViewById(R.id.shop_recyclerview)).scrollToPosition(0);
        // The sort tabs sit in the list's header, so after scrolling back the test waits until the
        // tab view exists again before tapping it.
        MainLooper.waitUntil(() -> main.findViewById(sortId) != null);
        Screens.click(main, sortId);
    }

    @Test
    public void locatedHomePageShowsConfigShopsBannersTypesSubjectsAndNotice() {
        MainActivity main = MainScreen.open("13800000001");

        // Opening the main screen stores the location fix, the range of 5000 and the system
        // settings in shared preferences, and the top bar shows the fix's address.
        LocationDetailEntity fix = SharedPreferenceUtil.getLocationDetailEntity(RuntimeEnvironment.getApplication());
        assertEquals(30.2741, fix.getLat(), 1e-6);
        assertEquals(fix.getAddress(), ((TextView) main.findViewById(R.id.location_des_tv)).getText().toString());
        assertEquals(5000, SharedPreferenceUtil.getRange(RuntimeEnvironment.getApplication()));
        assertEquals(300, SharedPreferenceUtil.getSystemEntity(RuntimeEnvironment.getApplication()).getFirstDiscount());
        // within the 5 km range, by rating (the first sort); s6 lies 9 km away
        assertEquals(Arrays.asList("s3", "s1", "s5", "s2", "s4"), MainScreen.shopIds(main));
        // The page brings four shop types, two recommended subjects and the notice; the banners
        // may take up to 30 seconds, and one dot is added per banner.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.commodity_type_recyclerview)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.shop_recommend_recyclerview)).getAdapter().getItemCount());
        assertEquals("平台公告", ((TextView) main.findViewById(R.id.notice_title_tv)).getText().toString());
        ViewPager banners = main.findViewById(R.id.image_view_page);
        MainLooper.waitUntil(() -> banners.getAdapter().getCount() == 3, 30000);
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.point_ll)).getChildCount());
    }

    /** The home list's row of a shop, shown. */
    private static View row(MainActivity main, String shopId) {
        // Row 0 of the shop list is the header, so the shop at index i of shopIds sits at row i +
        // 1.
        return Screens.row(main.findViewById(R.id.shop_recyclerview), MainScreen.shopIds(main).indexOf(shopId) + 1);
    }

    @Test
    public void shopRowsShowTheFeeTierDiscountsDistanceAndStoppedShops() {
        MainActivity main = MainScreen.open("13800000001");

        // s1, 280 m away: the 3 km tier (4 yuan) less both delivery discounts (0.5 + 1 yuan)
        View near = row(main, "s1");
        assertEquals("起送 ¥15", Screens.text(near, R.id.start_delivery_money_tv));
        assertEquals("配送 ¥2.5", Screens.text(near, R.id.delivery_money_tv));
        // The time in minutes, then a distance under 1 km as three digits of metres, as in 280m.
        assertTrue(Screens.text(near, R.id.delivery_des_tv).matches("\\d+分钟 \\d{3}m"));
        ViewGroup tags = near.findViewById(R.id.discount_des_List_ll);
        assertEquals(2, tags.getChildCount());
        // Only the first of the two tags is checked: the 20 less 3 reduction.
        assertEquals("20减3", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, near.findViewById(R.id.shop_stop_tv).getVisibility());

        // s5, 1.4 km away: its one tier, no discounts
        View far = row(main, "s5");
        assertEquals("配送 ¥6", Screens.text(far, R.id.delivery_money_tv));
        // At 1 km and beyond the distance shows in km with a decimal, as in 1.4km; with no
        // discounts the tag list is hidden.
        assertTrue(Screens.text(far, R.id.delivery_des_tv).matches("\\d+分钟 1\\.\\d+km"));
        assertEquals(View.GONE, far.findViewById(R.id.discount_des_List_ll).getVisibility());

        // s4 shows the stopped label.
        assertEquals(View.VISIBLE, row(main, "s4").findViewById(R.id.shop_stop_tv).getVisibility());
    }

    @Test
    public void shopsSortByDistanceSalesAndRating() {
        MainActivity main = MainScreen.open("13800000001");

        // Each sort reloads the list asynchronously. The wait watches for a shop that only the new
        // order puts in that place, such as s1 first where the rating order had s3, and then
        // checks the full order.
        sort(main, R.id.distance_sort_tv);
        MainLooper.waitUntil(() -> MainScreen.shopIds(main).get(0).equals("s1"));
        assertEquals(Arrays.asList("s1", "s2", "s3", "s5", "s4"), MainScreen.shopIds(main));

        sort(main, R.id.sell_sort_tv);
        MainLooper.waitUntil(() -> MainScreen.shopIds(main).get(4).equals("s5"));
        assertEquals(Arrays.asList("s1", "s2", "s3", "s4", "s5"), MainScreen.shopIds(main));

        // Sorting by rating returns the order the page opened with.
        sort(main, R.id.comment_sort_tv);
        MainLooper.waitUntil(() -> MainScreen.shopIds(main).get(0).equals("s3"));
        assertEquals(Arrays.asList("s3", "s1", "s5", "s2", "s4"), MainScreen.shopIds(main));
    }

    @Test
    public void loadMoreAppendsPagesUntilTheTotalAndRefreshStartsAgain() {
        MainActivity main = MainScreen.open("13800000001");
        HomePageFragment homePage = homePage(main);
        SmartRefreshLayout refresh = main.findViewById(R.id.new_refresh_view);
        // A page size of 2 spreads the five shops over three pages; it is set by reflection before
        // the refresh so that the first page already uses it.
        ReflectionHelpers.setField(homePage, "pageSize", 2);

        homePage.onRefresh(refresh);
        // Refresh loads page one with 2 shops, and each pull appends the next page: 2 + 2 + 1 = 5,
        // still in rating order.
        MainLooper.waitUntil(() -> MainScreen.shops(main).size() == 2);
        Screens.pullUp(refresh);
        MainLooper.waitUntil(() -> MainScreen.shops(main).size() == 4);
        Screens.pullUp(refresh);
        MainLooper.waitUntil(() -> MainScreen.shops(main).size() == 5);
        assertEquals(Arrays.asList("s3", "s1", "s5", "s2", "s4"), MainScreen.shopIds(main));

        // With all 5 loaded, a further pull adds nothing, shows the no-more toast and keeps the
        // list.
        Screens.pullUp(refresh);
        MainLooper.idle();
        assertEquals("没有更多数据", Screens.lastToast());
        assertEquals(5, MainScreen.shops(main).size());

        // Refreshing starts again from page one, back to 2 shops.
        homePage.onRefresh(refresh);
        MainLooper.waitUntil(() -> MainScreen.shops(main).size() == 2);
    }

    /** Waits for the app to ask for this screen; returns the request, with the object it hands over. */
    private static Intent target(Class<?> screen) {
        // Peeks without consuming until the next started activity is the wanted class, then takes
        // it off the queue so the next call sees the following request.
        MainLooper.waitUntil(() -> {
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return last != null && last.getComponent() != null && screen.getName().equals(last.getComponent().getClassName());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannersAndSubjectsOpenTheirTargets() {
        MainActivity main = MainScreen.open("13800000001");
        ViewPager banners = main.findViewById(R.id.image_view_page);
        MainLooper.waitUntil(() -> banners.getAdapter().getCount() == 3, 30000);

        // Banner 0 opens the shop type list; its extra text holds shopTypeId 1 and 美食.
        Screens.click(banners.getChildAt(0));
        Intent shopType = target(ShopTypeActivity.class);
        assertTrue(shopType.getStringExtra("shopType").contains("\"shopTypeId\":1"));
        assertTrue(shopType.getStringExtra("shopType").contains("美食"));

        // Jumping to banner 1 without animation and tapping opens the detail of 鲜果坊; banner 2
        // opens a web page ending in files/pages/activity.html.
        banners.setCurrentItem(1, false);
        Screens.click(banners.getChildAt(0));
        assertTrue(target(ShopDetailActivity.class).getStringExtra("shopDetail").contains("鲜果坊"));

        banners.setCurrentItem(2, false);
        Screens.click(banners.getChildAt(0));
        assertTrue(target(BaseWebViewActivity.class).getStringExtra("url").endsWith("files/pages/activity.html"));

        // The second recommended subject opens its shop type, 夜宵时间.
        Screens.tapItem(main.findViewById(R.id.shop_recommend_recyclerview), 1);
        assertTrue(target(ShopTypeActivity.class).getStringExtra("shopType").contains("夜宵时间"));
    }

    @Test
    public void popUpAdOpensItsShopOrCloses() {
        MainActivity main = MainScreen.open("13800000001");
        View ad = main.findViewById(R.id.ad_dialog);
        // The pop-up ad appears after the page loads; tapping its image hides it and opens 老王面馆.
        MainLooper.waitUntil(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_iv).getVisibility());

        Screens.click(main, R.id.ad_iv);
        MainLooper.waitUntil(() -> ad.getVisibility() == View.GONE);
        assertTrue(target(ShopDetailActivity.class).getStringExtra("shopDetail").contains("老王面馆"));

        // A new main screen shows the ad again, and its close button hides it at once, with no
        // wait.
        MainActivity again = MainScreen.show();
        View secondAd = again.findViewById(R.id.ad_dialog);
        MainLooper.waitUntil(() -> secondAd.getVisibility() == View.VISIBLE);
        Screens.click(again, R.id.close_ad_dialog_iv);
        assertEquals(View.GONE, secondAd.getVisibility());
    }
}
