/*
 * Input filter for BaseSourceFragment text fields that rejects any inserted text containing a
 * quote-like character, a prime or '<'.
 */
package com.lantatia.emulian.fragment.publish;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class QuoteCharFilter implements InputFilter{
    final BaseSourceFragment fragment;

    QuoteCharFilter(BaseSourceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        String regex = "[“”\"‘’'<′]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source.toString());
        // The whole inserted source is tested, and returning "" drops all of it, so pasting "a'b"
        // inserts nothing. Returning null keeps the input as typed.
        if (matcher.find()) {
            return "";
        } else {
            return null;
        }
    }
}
