/*
 * Routes a click on a custom view to the activity's onOptionsItemSelected with the stored
 * MenuItem, so the view acts as that menu item.
 */
package com.lantatia.emulian.activity;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener
{
    final SourceDetailActivity activity;
    final MenuItem item;
    
    MenuItemClickListener(final SourceDetailActivity activity, final MenuItem item) {
        this.activity = activity;
        this.item = item;
    }
    
    public void onClick(final View view) {
        this.activity.onOptionsItemSelected(this.item);
    }
}
