/*
 * Click listener that calls loadPublishes(true) on its activity; the scroll listener in this
 * package calls the same method with false.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class BOMyPublishListClickListener implements View.OnClickListener {

    final BOMyPublishListActivity activity;

    BOMyPublishListClickListener(BOMyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPublishes(true);
    }
}
