/*
 * Runs a search with the clicked view's text through the owning HotSearchAdapter's activity. The
 * clicked view must be a TextView, or the cast throws ClassCastException.
 */
package com.lantatia.emulian.adapter;

import android.view.View;
import android.widget.TextView;

class TextClickListener implements View.OnClickListener {
    final HotSearchAdapter owner;

    TextClickListener(HotSearchAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        owner.activity.search(((TextView) view).getText().toString());
    }
}
