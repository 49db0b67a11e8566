/*
 * Maps a numeric unit code to display text: a price string with sign, currency and unit suffix, or
 * a unit or price-unit label read from resources. The three methods apply the same code rules.
 */
package com.lantatia.emulian.utils;

import android.content.Context;

import com.baas.tbk884.R;

public class PriceUnitFormatter {
    // adds the currency sign, "元" and the unit suffix belonging to the unit code
    public static String formatPrice(String price, int unitCode) {
        // Both checks add a mark only when it is missing, so a price already formatted is not
        // doubled: "12" and "¥12元" both become "¥12元".
        if (!price.startsWith("¥"))
            price = "¥" + price;
        if (!price.endsWith("元"))
            price += "元";
        // 188011 is tested before the "1880" prefix test because it also starts with "1880"; for
        // example 188011 gives "¥12元/套", while 188020 gives "¥12元/张".
        if (unitCode == 188011)
            return price + "/套";
        else if (unitCode == 182016) {
            return price + "/吨";
        } else if (String.valueOf(unitCode).startsWith("1880")) {
            return price + "/张";
        } else {
            // Every code not matched above, including 0 and negative codes, gets the cubic-metre
            // suffix.
            return price + "/立方米";
        }
    }

    /**
     * Returns the unit label resource for a code, using the same order as formatPrice; 182016 does
     * not start with "1880", so testing it later gives the same result.
     */
    public static String getUnit(Context context, int unitCode) {
        if (unitCode == 188011)
            return context.getString(R.string.man_made_anmu_unit);
        else if (String.valueOf(unitCode).startsWith("1880")) {
            return context.getString(R.string.man_made_unit);
        } else if (unitCode == 182016) {
            return context.getString(R.string.ton);
        } else {
            return context.getString(R.string.cubic_meter);
        }
    }

    /**
     * Returns the price-per-unit label resource, following the same code rules as getUnit.
     */
    public static String getPriceUnit(Context context, int unitCode) {
        if (unitCode == 188011)
            return context.getString(R.string.price_anmu_unit);
        else if (String.valueOf(unitCode).startsWith("1880")) {
            return context.getString(R.string.rmb_cubic_man_made_unit);
        } else if (unitCode == 182016) {
            return context.getString(R.string.price_ton);
        } else {
            return context.getString(R.string.rmb_cubic_meter);
        }
    }
}
