/*
 * Runnable that passes the business card's picScrollView to viewSaveToImage on the activity.
 */
package com.lantatia.emulian.activity;

class MyBusinessCardSaveRunnable implements Runnable {
  final MyBusinessCardActivity activity;

  MyBusinessCardSaveRunnable(MyBusinessCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.viewSaveToImage(this.activity.picScrollView);
  }
}
