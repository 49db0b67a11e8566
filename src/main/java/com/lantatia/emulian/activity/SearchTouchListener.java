package com.lantatia.emulian.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch interceptor of the search type popup. It takes no touch, so the popup handles them
 * itself and a touch outside still dismisses it.
 */
class SearchTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
