/*
 * A click makes BOInfoPublishAndEditActivity call loadDetail; the clicked view is not read.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class PublishClickListener implements View.OnClickListener {
  final BOInfoPublishAndEditActivity activity;

  PublishClickListener(BOInfoPublishAndEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadDetail();
  }
}
