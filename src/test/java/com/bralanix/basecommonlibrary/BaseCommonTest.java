/*
 * Checks three helpers by their outputs: money conversion between penny amounts and yuan strings,
 * the pinyin of Chinese text, and day labels relative to the current date.
 */
package com.bralanix.basecommonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralanix.basecommonlibrary.util.DateUtil;
import com.bralanix.basecommonlibrary.util.PennyToYuanUtil;
import com.bralanix.basecommonlibrary.util.PinYin4j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BaseCommonTest {

    @Test
    public void moneyIsConvertedBetweenPennyAndYuan() {
        assertEquals("12.34", PennyToYuanUtil.pennyToYuan(1234));
        // A whole amount drops its decimals, 100 giving "1", while 5 keeps a leading zero as
        // "0.05".
        assertEquals("1", PennyToYuanUtil.pennyToYuan(100));
        assertEquals("0.05", PennyToYuanUtil.pennyToYuan(5));
        assertEquals(1234, PennyToYuanUtil.yuanToPenny(12.34));
    }

    @Test
    public void pinyinGivesInitialsAndSpelling() {
        assertEquals("zs", PinYin4j.converterToFirstSpell("张三"));
        // Null gives an empty string for the initials but "*" for the spelling; the test expects ü
        // written as v, so the character below gives "nv".
        assertEquals("", PinYin4j.converterToFirstSpell(null));
        assertEquals("nv", PinYin4j.getPingYin("女"));
        assertEquals("*", PinYin4j.getPingYin(null));
    }

    @Test
    public void daysAreNamedRelativeToToday() {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date yesterday = calendar.getTime();
        // Only year, month, day, hour and minute are set; the seconds keep their current value,
        // and none of the checked formats show them.
        calendar.set(2020, Calendar.MARCH, 5, 8, 7);
        Date old = calendar.getTime();
        assertEquals("今天", DateUtil.showTimeText(now));
        assertEquals("昨天", DateUtil.showTimeText(yesterday));
        assertEquals("2020-03-05", DateUtil.showTimeText(old));
        // Hours and minutes are zero-padded, so 8:07 prints as 08:07.
        assertEquals("2020-03-05 08:07", DateUtil.formatToOredrDate(old));
        assertEquals("08:07", DateUtil.getDeliveryDate(old));
        assertTrue(DateUtil.isToday(now));
        assertFalse(DateUtil.isToday(yesterday));
    }
}
