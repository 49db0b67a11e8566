/*
 * Orders cities by sort letter: equal letters tie, '#' goes after every other letter, and the rest
 * follow String.compareTo; o1's letter must not be null.
 */
package com.lantatia.emulian.view.sidebar;

import com.lantatia.emulian.bean.AreaInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排列城市，"#"（非字母开头）排在最后
 */
public class PinyinComparator implements Comparator<AreaInfo> {

    @Override
    public int compare(AreaInfo o1, AreaInfo o2) {
        String l1 = o1.getSortLetter();
        String l2 = o2.getSortLetter();
        if (l1.equals(l2)) {
            return 0;
        }
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
