/*
 * Waits for the AMap map to finish loading, then has the location activity add its center marker.
 */
package com.lantatia.emulian.activity;

import com.amap.api.maps.AMap;

/**
 * 地图加载完毕监听器，添加地图中心标志
 */
class BOMerchantMapLoadedListener implements AMap.OnMapLoadedListener {
    final BOMerchantSelectLocationActivity activity;

    BOMerchantMapLoadedListener(BOMerchantSelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.addCenterMarker();
    }
}
