/*
 * A click calls loadDetail(false) on SourceDetailActivity; that method decides what false selects.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class SourceDetailClickListener implements View.OnClickListener {
  final SourceDetailActivity activity;

  SourceDetailClickListener(SourceDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadDetail(false);
  }
}
