package com.lantatia.emulian.activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;

/**
 * The one-shot fix centres the picker map on the user's position. A failed fix leaves the map
 * where it is.
 */
class BOMerchantLocationListener implements AMapLocationListener {
    final BOMerchantSelectLocationActivity activity;

    BOMerchantLocationListener(BOMerchantSelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) return;
        activity.moveCamera(new LatLng(location.getLatitude(), location.getLongitude()));
    }
}
