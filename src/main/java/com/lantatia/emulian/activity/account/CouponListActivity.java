/*
 * Web view page that adds a menu from invite_history_menu to what BaseWebViewActivity provides;
 * its own view and data hooks are empty.
 */
package com.lantatia.emulian.activity.account;

import android.view.Menu;
import android.view.MenuItem;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;

public class CouponListActivity extends BaseWebViewActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invite_history_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // action_history is consumed here with no further action; every other item goes to the
        // superclass.
        if (itemId != R.id.action_history) return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void findViews() {
    }
}
