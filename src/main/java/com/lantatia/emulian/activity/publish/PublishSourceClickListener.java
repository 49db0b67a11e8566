/*
 * Opens the category picker through showCategoryPicker, whichever view was clicked.
 */
package com.lantatia.emulian.activity.publish;

import android.view.View;

class PublishSourceClickListener implements android.view.View.OnClickListener
{
    final PublishSourceActivity activity;

    PublishSourceClickListener(PublishSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showCategoryPicker();
    }
}
