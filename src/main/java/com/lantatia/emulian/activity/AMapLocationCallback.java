package com.lantatia.emulian.activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.utils.DeviceUtils;

/**
 * One-shot AMap fix of the main screen: it is sent with the startup log (coordinate as
 * "longitude,latitude", location as the address). A failed fix sends nothing.
 */
class AMapLocationCallback implements AMapLocationListener {
    final MainActivity activity;

    AMapLocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) return;
        UserApi2.reportStartup(activity.mContext, DeviceUtils.getVersionName(activity.mContext),
                location.getLongitude() + "," + location.getLatitude(), location.getAddress(),
                new SilentCallback(this));
    }
}
