/*
 * Writes every stored setting, reads each one back, then calls clearUserData and checks that each
 * setting has returned to its default. Each value written differs from its default, so a setting
 * that is never stored or never cleared makes the test fail.
 */
package com.bralanix.cjsbasebusinesslibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralanix.cjsbasebusinesslibrary.entity.SystemEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.opensourcelibrary.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

    @Test
    public void settingsAreKeptUntilTheUserDataIsCleared() {
        Application app = RuntimeEnvironment.getApplication();
        // a user as the login endpoints answer it
        UserInfo user = GsonUtil.gsonToBean("{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"Li\","
                + "\"unionId\":\"wx1\",\"hasPhone\":1,\"phone\":\"13800000000\"}", UserInfo.class);
        SharedPreferenceUtil.setUserInfo(app, user);
        // The token is stored apart from the user object and read back through its own getter.
        SharedPreferenceUtil.setUserInfoToken(app, user.getToken());
        SharedPreferenceUtil.setPayType(app, 2);
        // Range has its own store: 3000 here while the system entity carries 5000, and the reads
        // below expect each value from its own store.
        SharedPreferenceUtil.setRange(app, 3000);
        SharedPreferenceUtil.setSystemEntity(app, GsonUtil.gsonToBean("{\"range\":5000,\"platformPhone\":\"400\"}", SystemEntity.class));
        LocationDetailEntity location = new LocationDetailEntity();
        location.setLat(30.27);
        location.setLng(120.15);
        location.setCityName("杭州");
        // The location round-trips as an object; the longitude is compared with zero tolerance, so
        // it must come back exactly.
        SharedPreferenceUtil.setLocationDetailEntity(app, location);
        SharedPreferenceUtil.setIsDownloadingNewVersion(app, true);
        SharedPreferenceUtil.setNotUpdateVersionName(app, "1.2.5");
        SharedPreferenceUtil.setIsVersionUpDateNeedLogout(app, true);

        UserInfo stored = SharedPreferenceUtil.getUserInfo(app);
        assertEquals("u1", stored.getUserId());
        // hasPhone arrives as a JSON number and reads back as the int 1.
        assertEquals(1, stored.getHasPhone());
        assertEquals("13800000000", stored.getPhone());
        assertEquals("t1", SharedPreferenceUtil.getUserInfoToken(app));
        assertEquals(2, SharedPreferenceUtil.getPayType(app));
        assertEquals(3000, SharedPreferenceUtil.getRange(app));
        assertEquals(5000, SharedPreferenceUtil.getSystemEntity(app).getRange());
        assertEquals(120.15, SharedPreferenceUtil.getLocationDetailEntity(app).getLng(), 0);
        assertEquals("杭州", SharedPreferenceUtil.getLocationDetailEntity(app).getCityName());
        assertTrue(SharedPreferenceUtil.getIsDownloadingNewVersion(app));
        assertEquals("1.2.5", SharedPreferenceUtil.getNotUpdateVersionName(app));
        assertTrue(SharedPreferenceUtil.getIsVersionUpDateNeedLogout(app));

        // Clearing covers more than the login: pay type, range, system settings, location and the
        // version flags all reset as well.
        SharedPreferenceUtil.clearUserData(app);
        assertNull(SharedPreferenceUtil.getUserInfo(app));
        // A cleared token reads as an empty string, not null, while the user and the two stored
        // objects read as null.
        assertEquals("", SharedPreferenceUtil.getUserInfoToken(app));
        // Pay type goes back to 1, not 0.
        assertEquals(1, SharedPreferenceUtil.getPayType(app));
        assertEquals(0, SharedPreferenceUtil.getRange(app));
        assertNull(SharedPreferenceUtil.getSystemEntity(app));
        assertNull(SharedPreferenceUtil.getLocationDetailEntity(app));
        assertFalse(SharedPreferenceUtil.getIsDownloadingNewVersion(app));
        assertEquals("", SharedPreferenceUtil.getNotUpdateVersionName(app));
        assertFalse(SharedPreferenceUtil.getIsVersionUpDateNeedLogout(app));
    }
}
