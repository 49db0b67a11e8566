/*
 * Switches on the int code; any code other than 1 or 2, e.g. 0, shows the unset label.
 */
package com.lantatia.emulian.model;

/**
 * 性别显示：1 男，2 女，其它未设置
 */
public class GenderFormatter {

    public static String format(int gender) {
        switch (gender) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "未设置";
        }
    }
}
