/*
 * Input filter for purchase text fields that rejects any inserted text containing a straight or
 * curly quote, an apostrophe, a prime mark or a less-than sign.
 */
package com.lantatia.emulian.fragment.publish;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

class QuoteInputFilter implements InputFilter {
    final BasePurchaseFragment fragment;

    QuoteInputFilter(BasePurchaseFragment basePurchaseFragment) {
        fragment = basePurchaseFragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern p = Pattern.compile("[“”\"‘’'<′]");
        if (p.matcher(source.toString()).find()) {
            // Returning empty text drops the whole inserted chunk, so a pasted phrase with one
            // quote is lost entirely; null keeps the input as typed.
            return "";
        }

        return null;
    }
}
