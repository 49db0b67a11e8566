/*
 * Handles the start screen's dialog that offers the app settings page. Confirming resets
 * retryCount and opens this package's details-settings page for result with request code 102.
 * Cancelling queues message 5 on the activity handler to run 1000 ms later.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.lantatia.emulian.utils.DialogHelper;

class StartSettingsDialogListener2 implements DialogHelper.OnConfirmListener {
  final StartActivity activity;

  StartSettingsDialogListener2(StartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(Dialog dialog) {
    this.activity.handler.sendEmptyMessageDelayed(5, 1000L);
    dialog.dismiss();
  }

  @Override
  public void onSure(Dialog dialog) {
    this.activity.retryCount = 0;
    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
    StringBuilder uriText = new StringBuilder();
    uriText.append("package:");
    // The data URI has the form package:<package name>, which the details-settings action uses to
    // open this app's own page.
    uriText.append(this.activity.getPackageName());
    intent.setData(Uri.parse(uriText.toString()));
    this.activity.startActivityForResult(intent, 102);
    dialog.dismiss();
  }
}
