/*
 * Rounds doubles to one or two decimals or strips trailing zeros, going through BigDecimal so the
 * result is plain text without an exponent.
 */
package com.lantatia.emulian.utils;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数量、评分等小数的显示
 */
public class DecimalUtils {

    /** 保留两位小数，四舍五入，如 37.5 → "37.50" */
    public static String formatTwoDecimal(double value) {
        // valueOf goes through Double.toString, so 2.675 rounds from the decimal text "2.675" and
        // gives "2.68".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 保留一位小数，四舍五入，如 4.25 → "4.3" */
    public static String formatOneDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /** 显示数量，去掉多余的 0，如 3.0 → "3"，2.50 → "2.5" */
    public static void setFormattedText(double value, TextView view) {
        BigDecimal d = BigDecimal.valueOf(value);
        // toPlainString keeps 100 as "100" where stripTrailingZeros alone yields 1E+2; zero is
        // handled on its own so it always shows "0".
        view.setText(d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString());
    }
}
