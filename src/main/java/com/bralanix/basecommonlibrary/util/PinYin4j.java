/*
 * Turns Chinese text into toneless Hanyu Pinyin, either as initials or as full syllables, through
 * pinyin4j. Each method walks the text one char at a time, sends the characters it counts as
 * Chinese to PinyinHelper, and copies the rest through. Only the first reading of a character with
 * several is kept. The methods differ in which characters count as Chinese, in letter case, and in
 * what happens to a character whose lookup fails.
 */
package com.bralanix.basecommonlibrary.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYin4j {

    /**
     * Gives the uppercase initial of every char above 128 and copies other chars as they are:
     * "北京a" gives "BJa". chinese must not be null, since toCharArray is called on it at once.
     */
    public static String getAlpha(String chinese) {
        String pinyinStr = "";
        char[] newChar = chinese.toCharArray(); // 转为单个字符
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < newChar.length; i++) {
            if (newChar[i] > 128) {
                try {
                    // Index 0 picks the first reading and charAt(0) takes its initial; if either
                    // caught exception is thrown, the original character is appended instead.
                    pinyinStr += PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat)[0].charAt(0);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                    pinyinStr+=newChar[i];
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    pinyinStr+=newChar[i];
                }
            } else {
                pinyinStr += newChar[i];
            }
        }
        return pinyinStr;
    }

    /**
     * @param words 汉字
     * @return 转汉语拼音首字母
     */
    public static String converterToFirstSpell(String words) {
        // Returns an empty string for any input that StringUtil.isNotEmpty rejects.
        if(!StringUtil.isNotEmpty(words)){
            return "";
        }
        String pinyinName = "";
        char[] nameChar = words.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    pinyinName +=
                            PinyinHelper.toHanyuPinyinStringArray(
                                    nameChar[i], defaultFormat)[0].charAt(0);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // Unlike getAlpha, a character whose lookup fails is logged and dropped from
                    // the result.
                    LogUtil.e("converterToFirstSpell BadHanyuPinyinOutputFormatCombination", nameChar[i]+"");
                } catch (ArrayIndexOutOfBoundsException e){
                    LogUtil.e("converterToFirstSpell ArrayIndexOutOfBoundsException", nameChar[i]+"");
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        // The whole result is lowercased, ASCII included: "北京A" gives "bja".
        return pinyinName.toLowerCase();
    }

    /**
     * 返回不包含声调的中文拼音
     * 如果要加声调，请参看HanyuPinyinToneType中的定义增加
     * @param cn 中文
     * @return 拼音，输入为空时返回"*"
     */
    public static String getPingYin(String cn) {
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pinyinStr = "";
        // Null, empty and the literal text "null" all give "*"; whitespace-only input passes these
        // checks but trims to nothing and gives an empty string.
        if (cn == null || cn.length() <= 0) return "*";
        if ("null".equals(cn)) return "*";
        try {
            for (int i = 0; i < cn.trim().toCharArray().length; i++) {
                char word = cn.trim().toCharArray()[i];
                String[] pinyinArr;
                // Only the CJK range U+4E00 to U+9FA5 is converted; any other character, including
                // Chinese punctuation, is copied through.
                boolean isChinese = Character.toString(word).matches("[\\u4E00-\\u9FA5]+");
                if (isChinese) {
                    // WITH_V writes ü as v, so "女A" gives "nva" after the final lowercasing.
                    pinyinArr = PinyinHelper.toHanyuPinyinStringArray(word, defaultFormat);
                    if (pinyinArr.length > 0)
                        pinyinStr += pinyinArr[0];
                } else {
                    pinyinStr += Character.toString(word);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            // A format exception ends the loop, and the pinyin built so far is still returned.
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        return pinyinStr.toLowerCase();
    }
}
