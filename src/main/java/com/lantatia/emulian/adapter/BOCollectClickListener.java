/*
 * Opens the source detail screen for one collected entry when its view is tapped. It passes the
 * entry's form_id and form_collection with the constant 1003 and starts the screen from the owning
 * adapter's context.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.bean.BOMyCollectInfo;

class BOCollectClickListener implements View.OnClickListener {
    final MyCollectAdapter adapter;
    final BOMyCollectInfo info;
    BOCollectClickListener(MyCollectAdapter adapter, BOMyCollectInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        BOSourceDetailActivity.start(adapter.context, info.form_id, info.form_collection, 1003);
    }
}
