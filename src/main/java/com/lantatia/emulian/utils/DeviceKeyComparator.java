/*
 * Used by SignUtil after a device entry is added; uppercase keys sort before lowercase ones, e.g.
 * "Z" before "a".
 */
package com.lantatia.emulian.utils;

import java.util.Comparator;
import java.util.Map;

// 按键名升序比较
final class DeviceKeyComparator implements Comparator<Map.Entry<String, String>> {
    @Override
    public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
        return (lhs.getKey().compareTo(rhs.getKey()));
    }
}
