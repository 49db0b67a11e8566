/*
 * Maps a business-mode index to its display name; an index outside 0 to 3 throws.
 */
package com.lantatia.emulian.enums;

/**
 * 经营模式选项，按下标取名称（0 到 3）
 */
public class CompanyModeOptions {
    private static final String[] NAMES = {"生产型", "贸易型", "服务型", "其他"};

    public static String getName(int index) {
        return NAMES[index];
    }
}
