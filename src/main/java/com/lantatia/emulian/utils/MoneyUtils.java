/*
 * Does money arithmetic and formatting on BigDecimal, so values are exact decimals and never pass
 * through double. Each String read as a number goes through toDecimal, and each unrounded result
 * comes out through plain, so the String-based methods share the same parsing and output rules.
 */
package com.lantatia.emulian.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额的格式化、换算与计算。
 * <p>
 * 单位约定：long 型金额是分（账户余额、订单金额、支付金额等，服务端以分保存）；
 * String 型金额是元的文字（输入框里的内容、价格、定金、优惠券面额等），另有说明的除外
 * （formatPrice 的参数是以分计的价格文字）。显示一律是保留两位小数的元，四舍五入，不带货币符号和千分位。
 * 空的或不是数字的文字按 0 计。
 */
public class MoneyUtils {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /** 分 → 元，如 123456 → "1234.56" */
    public static String format(long fen) {
        // -5 fen gives "-0.05"; the value already has two decimals after movePointLeft, so
        // setScale only fixes the scale.
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 元的文字保留两位小数，如 "37.5" → "37.50"，"12.345" → "12.35" */
    public static String format(String yuan) {
        return toDecimal(yuan).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 以分计的价格文字 → 元，如 "1250" → "12.50" */
    public static String formatPrice(String fen) {
        // Text with decimals is still treated as fen: "12.345" gives 0.12345, rounded to "0.12".
        return toDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 分 → 元的文字（不舍入），如 1250 → "12.5" */
    public static String toYuan(long fen) {
        // 100 gives 1.00, which plain turns into "1".
        return plain(BigDecimal.valueOf(fen).movePointLeft(2));
    }

    /** 元的文字 → 分，四舍五入到分，如 "12.345" → 1235 */
    public static long toCents(String yuan) {
        // "12.345" × 100 = 1234.500, rounded half up to 1235; "-0.005" gives -1 since HALF_UP
        // rounds away from zero.
        return toDecimal(yuan).multiply(HUNDRED).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** 精确相乘，如 ("3", "12.5") → "37.5" */
    public static String multiply(String a, String b) {
        return plain(toDecimal(a).multiply(toDecimal(b)));
    }

    /** 精确相加 */
    public static String add(String a, String b) {
        return plain(toDecimal(a).add(toDecimal(b)));
    }

    /** 精确相减 a - b */
    public static String subtract(String a, String b) {
        return plain(toDecimal(a).subtract(toDecimal(b)));
    }

    /** 比较数值大小：a 小于、等于、大于 b 时分别为 -1、0、1 */
    public static int compare(String a, String b) {
        // compareTo ignores scale, so "1.0" and "1" compare equal.
        return toDecimal(a).compareTo(toDecimal(b));
    }

    /** value 为空时用 defValue */
    public static String valueOrDefault(String value, String defValue) {
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * 显示或隐藏金额：show 为 true 时显示 amount 和"显示"图标，否则显示 hide_star 和"隐藏"图标
     */
    public static void updateAmountView(Context context, String amount, TextView view, boolean show, ImageView icon) {
        view.setText(show ? amount : context.getString(R.string.hide_star));
        icon.setImageResource(show ? R.drawable.icon_account_asset_show : R.drawable.icon_account_asset_hide);
    }

    private static BigDecimal toDecimal(String s) {
        if (s == null || s.trim().length() == 0) return BigDecimal.ZERO;
        try {
            // BigDecimal also accepts exponent text, so "1e3" reads as 1000; text such as "1,000"
            // throws and becomes 0.
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** 去掉末尾的 0，不用科学计数法，如 2500.0 → "2500"，0.00 → "0" */
    private static String plain(BigDecimal value) {
        // Zero is returned directly so every zero, whatever its scale, prints as "0".
        if (value.signum() == 0) return "0";
        return value.stripTrailingZeros().toPlainString();
    }
}
