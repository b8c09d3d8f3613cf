package com.bralanix.customermodule.citypick.util;

import com.bralanix.basecommonlibrary.util.PinYin4j;

/**
 * Pinyin of city names, for sorting, the letter index and the search.
 */
public class PinyinUtils {

    /**
     * @return the full pinyin in lower case, without tones, e.g. "北京市" gives "beijingshi"
     */
    public static String getPinYin(String chinese) {
        return PinYin4j.getPingYin(chinese);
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
}
