/*
 * Input filter that builds the text the field would hold after an edit, from the kept text before
 * and after the edit range plus the new characters, and checks it against a digits pattern and a
 * maximum value.
 */
package com.lantatia.emulian.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 数字输入框的过滤器：只接受数字和一个小数点，小数不超过 digits 位，数值不超过 max。
 * 不合规的输入被整个丢弃，输入框保持原样；删除总是允许。不带参数时为金额输入：最大 999999999，两位小数。
 */
public class DecimalInputFilter implements InputFilter {

    private final double max;
    private final Pattern pattern;

    public DecimalInputFilter() {
        this(999999999, 2);
    }

    public DecimalInputFilter(double max, int digits) {
        this.max = max;
        // With digits 2 the pattern is ^\d+(\.\d{0,2})?$: "12." and "12.34" pass, ".5" and
        // "12.345" fail; digits of 0 or less allows integers only.
        this.pattern = Pattern.compile(digits > 0 ? "^\\d+(\\.\\d{0," + digits + "})?$" : "^\\d+$");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (!pattern.matcher(result).matches() || Double.parseDouble(result) > max) {
            // 换回被替换的原文，即丢弃这次输入
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
