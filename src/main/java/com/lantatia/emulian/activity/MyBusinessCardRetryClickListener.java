/*
 * Click handler on the business card screen that runs the activity's initData load again.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class MyBusinessCardRetryClickListener implements View.OnClickListener {
  final MyBusinessCardActivity activity;

  MyBusinessCardRetryClickListener(MyBusinessCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.initData();
  }
}
