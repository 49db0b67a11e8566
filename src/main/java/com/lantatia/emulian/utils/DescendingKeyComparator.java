/*
 * Orders entries by key in descending String.compareTo order, so "b" comes before "a"; SignUtil
 * uses it for EMUMANMADE.
 */
package com.lantatia.emulian.utils;

import java.util.Comparator;
import java.util.Map;

final class DescendingKeyComparator implements Comparator<Map.Entry<String, String>> {
    @Override
    public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
        return rhs.getKey().compareTo(lhs.getKey());
    }
}
