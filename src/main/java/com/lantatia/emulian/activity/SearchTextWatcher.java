/*
 * Shows the clear button of the publish-list search box only while the box holds text, checking
 * again after each change.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final BOMyPublishListActivity activity;

    SearchTextWatcher(BOMyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = this.activity.searchEdit.getText().toString();
        // Reads the activity's searchEdit rather than s. Example: typing "a" makes the text
        // non-empty and shows the button, and deleting it leaves an empty string that hides it
        // again.
        if (com.lantatia.emulian.utils.StringUtils.isEmpty(content) || content.length() <= 0) {
            this.activity.clearButton.setVisibility(View.GONE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
