/*
 * Maps a processing-method name to its code, which is the name's index in NAMES.
 */
package com.lantatia.emulian.constant;

/**
 * 加工方式：类型码为名称在列表中的下标（与人造板选择时直接存下标一致）。
 * R.array.process_method 的选项须与这里的名称同序一致。
 */
public class ProcessMethod {
    private static final String[] NAMES = {"烘干", "气干", "防腐", "未处理"};

    /**
     * 未选择或未知的名称返回 -1
     */
    public static int getCode(String name) {
        // Scans in order. The third name gives 2, while null or an unknown name falls through to
        // -1.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
