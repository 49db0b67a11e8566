/*
 * Hides the demand order list's loading view, reached through the DemandOrderListCallback that
 * holds the activity.
 */
package com.lantatia.emulian.activity;

class HideLoadingRunnable implements Runnable {
  final DemandOrderListCallback owner;

  HideLoadingRunnable(DemandOrderListCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.activity.loadingView.hide();
  }
}
