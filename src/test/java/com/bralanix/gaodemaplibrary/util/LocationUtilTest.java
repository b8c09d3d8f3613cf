package com.bralanix.gaodemaplibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

    private final List<Boolean> successes = new ArrayList<>();
    private final List<LocationDetailEntity> entities = new ArrayList<>();

    @After
    public void clearFix() {
        System.clearProperty("amap.location");
    }

    private void locate() {
        new LocationUtil() {
            @Override
            public void onLocationSuccess(boolean isSuccess, LocationDetailEntity locationDetailEntity) {
                successes.add(isSuccess);
                entities.add(locationDetailEntity);
            }
        }.getLocationDetail(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFixIsDeliveredOnceWithItsAddress() {
        System.setProperty("amap.location", "39.91,116.41");
        locate();
        assertEquals(1, successes.size());
        assertTrue(successes.get(0));
        LocationDetailEntity entity = entities.get(0);
        assertEquals(39.91, entity.getLat(), 1e-9);
        assertEquals(116.41, entity.getLng(), 1e-9);
        assertEquals("010", entity.getCityCode());
        assertEquals("北京市", entity.getCityName());
        assertEquals("东城区", entity.getDistrict());
        assertTrue(entity.getAddress(), entity.getAddress().startsWith("北京市东城区"));
    }

    @Test
    public void aFailedFixReportsFalseWithoutEntity() {
        System.setProperty("amap.location", "off");
        locate();
        assertEquals(1, successes.size());
        assertFalse(successes.get(0));
        assertNull(entities.get(0));
    }
}
