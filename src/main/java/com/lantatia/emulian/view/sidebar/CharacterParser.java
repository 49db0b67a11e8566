/*
 * Converts text to toneless lowercase pinyin with pinyin4j, one reading per Chinese character, and
 * keeps other characters as they are. getSelling checks PLACE_READINGS first and falls back to the
 * first pinyin4j reading, so the table decides polyphonic characters common in place names. One
 * shared instance comes from getInstance, which is synchronized so that concurrent first calls
 * create only one.
 */
package com.lantatia.emulian.view.sidebar;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音，用于城市列表按拼音排序和索引。例如 "北京" 转成 "beijing"。
 */
public class CharacterParser {

    private static CharacterParser instance;

    /**
     * Polyphonic characters whose first dictionary reading is not the one used in place names,
     * e.g. 长 reads chang in 长沙, not zhang.
     */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<>();

    static {
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('厦', "xia");
        PLACE_READINGS.put('都', "du");
        PLACE_READINGS.put('蚌', "beng");
    }

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 把一段文字转成拼音：每个汉字取一个读音（小写、不带声调），其它字符原样保留。
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        if (chs == null) {
            // Null input gives an empty string rather than an exception.
            return buffer.toString();
        }
        for (char c : chs.toCharArray()) {
            String reading = PLACE_READINGS.get(c);
            if (reading == null) {
                reading = toPinyin(c);
            }
            // For example 长沙 gives changsha, while A1 stays A1 because pinyin4j has no reading for
            // those characters.
            buffer.append(reading != null ? reading : String.valueOf(c));
        }
        return buffer.toString();
    }

    private String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // A null or empty result marks a character with no reading; the caller then keeps the
            // character itself, as it also does when the format is rejected.
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
