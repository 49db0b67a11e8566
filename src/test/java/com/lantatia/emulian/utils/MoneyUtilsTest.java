package com.lantatia.emulian.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Money is kept in cents and shown in yuan with two decimals, rounded half up. */
public class MoneyUtilsTest {

    @Test
    public void centsShowAsYuanWithTwoDecimals() {
        assertEquals("1234.56", MoneyUtils.format(123456L));
        assertEquals("0.05", MoneyUtils.format(5L));
        assertEquals("-2.50", MoneyUtils.format(-250L));
        // a price sent in cents as text
        assertEquals("12.50", MoneyUtils.formatPrice("1250"));
        // the unrounded yuan the balance screens format again
        assertEquals("12.5", MoneyUtils.toYuan(1250));
        assertEquals("12.50", MoneyUtils.format(MoneyUtils.toYuan(1250)));
    }

    @Test
    public void typedYuanBecomeCentsRoundedHalfUp() {
        // 19.99 * 100 in doubles is 1998.999…
        assertEquals(1999, MoneyUtils.toCents("19.99"));
        assertEquals(13, MoneyUtils.toCents("0.125"));
        assertEquals("2.13", MoneyUtils.format("2.125"));
        assertEquals("37.50", MoneyUtils.format("37.5"));
        // an empty or broken field counts as nothing, which the pay screens refuse
        assertEquals(0, MoneyUtils.toCents(" "));
        assertEquals(0, MoneyUtils.toCents("12元"));
    }

    @Test
    public void sumsProductsAndComparisonsAreExact() {
        assertEquals("37.5", MoneyUtils.multiply("3", "12.5"));
        assertEquals("0.3", MoneyUtils.add("0.1", "0.2"));
        assertEquals("0.01", MoneyUtils.subtract("100", "99.99"));
        assertEquals(0, MoneyUtils.compare("10.0", "10"));
        assertEquals(1, MoneyUtils.compare("0.3", MoneyUtils.add("0.1", "0.19")));
        assertEquals(-1, MoneyUtils.compare("", "0.01"));
    }
}
