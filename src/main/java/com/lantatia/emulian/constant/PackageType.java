/*
 * Maps a packaging name to its code, which is the name's index in NAMES.
 */
package com.lantatia.emulian.constant;

/**
 * 包装方式：类型码为名称在列表中的下标。R.array.pack_way 的选项须与这里的名称同序一致。
 */
public class PackageType {
    private static final String[] NAMES = {"打包", "散装"};

    /**
     * 未选择或未知的名称返回 -1
     */
    public static int getCode(String name) {
        // A linear scan. The second name yields 1; because equals is called on the array element,
        // a null name simply falls through to -1.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
