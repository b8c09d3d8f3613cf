package com.bralanix.basecommonlibrary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the screens: days, order times, delivery times and day headings.
 */
public class DateUtil {

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String formatToOredrDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * The time of day a delivery arrives, as "HH:mm".
     */
    public static String getDeliveryDate(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    public static boolean isToday(Date date) {
        return daysBeforeToday(date) == 0;
    }

    /**
     * "今天", "昨天", or the day as "yyyy-MM-dd".
     */
    public static String showTimeText(Date date) {
        long days = daysBeforeToday(date);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        }
        return format(date);
    }

    private static long daysBeforeToday(Date date) {
        return Math.round((noonOf(new Date()) - noonOf(date)) / (24.0 * 60 * 60 * 1000));
    }

    /**
     * Noon of the date's day: every time of one day gives the same value.
     */
    private static long noonOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
