/*
 * Maps a company-type index to its display name; an index outside 0 to 2 throws.
 */
package com.lantatia.emulian.enums;

/**
 * 企业类型选项，按下标取名称（0 到 2）
 */
public class CompanyTypeOptions {
    private static final String[] NAMES = {"企业单位", "个体经营", "其他"};

    public static String getName(int index) {
        return NAMES[index];
    }
}
