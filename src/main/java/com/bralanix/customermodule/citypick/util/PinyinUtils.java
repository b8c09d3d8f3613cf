package com.bralanix.customermodule.citypick.util;

import com.bralanix.basecommonlibrary.util.PinYin4j;

import java.util.HashMap;
import java.util.Map;

/**
 * Pinyin of city names, for sorting, the letter index and the search.
 */
public class PinyinUtils {

    /**
     * The reading a place name gives a character that has several, where it is not the first one
     * PinYin4j takes (长沙, 重庆, 成都, 厦门, 蚌埠).
     */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<>();

    static {
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('都', "du");
        PLACE_READINGS.put('厦', "xia");
        PLACE_READINGS.put('蚌', "beng");
    }

    /**
     * @return the full pinyin in lower case, without tones, e.g. "北京市" gives "beijingshi"
     */
    public static String getPinYin(String chinese) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            pinyin.append(syllable(c));
        }
        return pinyin.toString();
    }

    /**
     * @return the first letters of the syllables, e.g. "北京市" gives "bjs"
     */
    public static String getInitials(String chinese) {
        StringBuilder initials = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            initials.append(syllable(c).charAt(0));
        }
        return initials.toString();
    }

    /**
     * @return the first letter of the pinyin in upper case, or "#" when it is not a letter
     */
    public static String getFirstLetter(String pinyin) {
        if (pinyin == null || pinyin.isEmpty() || !Character.isLetter(pinyin.charAt(0))) {
            return "#";
        }
        return pinyin.substring(0, 1).toUpperCase();
    }

    private static String syllable(char c) {
        String reading = PLACE_READINGS.get(c);
        return reading != null ? reading : PinYin4j.getPingYin(String.valueOf(c));
    }
}
