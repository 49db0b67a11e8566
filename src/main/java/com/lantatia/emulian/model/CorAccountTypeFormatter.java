/*
 * Converts between account type codes and names by array position, so TYPES and NAMES must stay
 * aligned, e.g. "2" pairs with 一般存款账户.
 */
package com.lantatia.emulian.model;

/**
 * 企业对公账户类型：类型码与名称互查
 */
public class CorAccountTypeFormatter {
    private static final String[] TYPES = {"1", "2", "3", "4"};
    private static final String[] NAMES = {"基本存款账户", "一般存款账户", "专用存款账户", "临时存款账户"};

    /**
     * 未知的类型码返回空串
     */
    public static String format(String type) {
        // A null or unknown code falls through the loop.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return NAMES[i];
            }
        }
        return "";
    }

    /**
     * 未知的名称返回 null
     */
    public static String nameToType(String name) {
        // The name must match exactly, including every character.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return TYPES[i];
            }
        }
        return null;
    }
}
