/*
 * Drives keyword search on the merchant list screen from edits to the search field. Only
 * onTextChanged acts, and it reads the whole field rather than the changed range. An empty field
 * hides the hot word layout and the clear button (8 is View.GONE). Otherwise it shows the clear
 * button (0 is View.VISIBLE) and searches, unless isRequesting is set.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantatia.emulian.utils.StringUtils;

class SearchTextWatcher2 implements TextWatcher
{
    final BOMerchantListActivity outerActivity;
    
    SearchTextWatcher2(final BOMerchantListActivity outerActivity)
    {
        this.outerActivity = outerActivity;
    }
    
    public void afterTextChanged(final Editable editable) {
    }
    
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        final String string = this.outerActivity.searchEdit.getText().toString();
        if (StringUtils.isEmpty(string) || string.length() <= 0) {
            this.outerActivity.hotWordLayout.setVisibility(8);
            this.outerActivity.clearButton.setVisibility(8);
            return;
        }
        this.outerActivity.clearButton.setVisibility(0);
        // The flag suppresses a single search and is then cleared
        if (this.outerActivity.isRequesting) {
            // For example, text set while the flag is true runs no search for that change, and the
            // next edit searches normally.
            this.outerActivity.isRequesting = false;
            return;
        }
        this.outerActivity.searchKeyword(string);
    }
}
