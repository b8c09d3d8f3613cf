/*
 * Formats a count of seconds as zero-padded mm:ss or HH:mm:ss text.
 */
package com.bralanix.basecommonlibrary.util;

public class TimeUtil {

    public static String formatDuration(long duration) {
        // The input is read as seconds and scaled to milliseconds before the divisions below.
        long timer = duration*1000;
        StringBuffer sb = new StringBuffer();
        // Minutes do not wrap at an hour: 3725 seconds gives "62:05".
        int minutes = (int) (timer / (60 * 1000));
        int second = (int) (timer % (60 * 1000) / 1000);
        sb.append(String.format("%02d", minutes));
        sb.append(":");
        sb.append(String.format("%02d", second));
        return sb.toString();
    }

    public static String formatConfrimOrderDuration(long duration) {
        long timer = duration*1000;
        StringBuffer sb = new StringBuffer();

        // 3725 seconds gives "01:02:05"; hours past 99 simply print more digits.
        int hour = (int) (timer / (60 * 60 * 1000));
        int minutes = (int) (timer % (60 * 60 * 1000) / (60 * 1000));
        int second = (int) (timer % (60 * 1000) / 1000);
        sb.append(String.format("%02d", hour));
        sb.append(":");
        sb.append(String.format("%02d", minutes));
        sb.append(":");
        sb.append(String.format("%02d", second));

        return sb.toString();
    }
}
