/*
 * Confirms the point picked on the map. If a reverse-geocode result exists, it posts a
 * BOMerchantEvent with that result and the selected LatLng on the default EventBus and closes the
 * screen. Otherwise it shows a toast and stays open.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.event.BOMerchantEvent;

import org.greenrobot.eventbus.EventBus;

class BOMerchantLocationConfirmListener implements View.OnClickListener {
  final BOMerchantSelectLocationActivity activity;

  BOMerchantLocationConfirmListener(BOMerchantSelectLocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (this.activity.regeocodeResult != null) {
      BOMerchantEvent event = new BOMerchantEvent();
      event.setRegeocodeResult(this.activity.regeocodeResult);
      // Only the geocode result is null-checked, and selectedLatLng is passed on as it is.
      event.setLatLng(this.activity.selectedLatLng);
      EventBus.getDefault().post(event);
      this.activity.finish();
    } else {
      this.activity.toast("定位选点失败，请重新定位选点");
    }

  }
}
