/*
 * Emptiness checks for collections and maps that treat null as empty.
 */
package com.lantatia.emulian.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空
 */
public class ListUtils {

    /** null 或没有元素 */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** null 或没有键值 */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** 至少有一个元素 */
    public static boolean isNotEmpty(Collection<?> list) {
        // isNotEmpty(null) is false.
        return !isEmpty(list);
    }
}
