/*
 * Maps between the four certificate type codes and their names by position, so TYPES and NAMES
 * must keep the same length and order.
 */
package com.lantatia.emulian.model;

/**
 * 个人证件类型：类型码与名称互查。R.array.cert_type 的选项须与这里的名称一致。
 */
public class CertTypeNames {
    private static final String[] TYPES = {"1", "2", "3", "4"};
    private static final String[] NAMES = {"身份证", "护照", "港澳居民来往内地通行证", "台湾居民来往大陆通行证"};

    /**
     * 未知的类型码返回空串
     */
    public static String getName(String type) {
        // Linear search by position; a null type matches nothing, since equals(null) is false.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return NAMES[i];
            }
        }
        return "";
    }

    /**
     * 未知的名称返回 null，提交前的校验会把它当作未选择
     */
    public static String nameToType(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return TYPES[i];
            }
        }
        return null;
    }
}
