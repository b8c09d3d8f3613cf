/*
 * Checks GaoDeUtil's straight-line distance in metres and its delivery time, cut to whole minutes.
 */
package com.bralanix.gaodemaplibrary.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GaoDeUtilTest {

    @Test
    public void distanceIsStraightLineMetresAndTimeIsWholeMinutesAtTenKmPerHour() {
        // One degree of latitude is about 111.195 km.
        assertEquals(111195, GaoDeUtil.calculateLineDistance(30, 120, 31, 120), 1);
        // 1656.8 m: 1656 * 60 / 10000 = 9.9, cut to 9 minutes.
        assertEquals(9, GaoDeUtil.calculateLineDeliveryTime(30, 120, 30.0149, 120));
        // About 111 m: 111 * 60 / 10000 = 0.67, cut to 0 minutes.
        assertEquals(0, GaoDeUtil.calculateLineDeliveryTime(30, 120, 30.001, 120));
    }
}
