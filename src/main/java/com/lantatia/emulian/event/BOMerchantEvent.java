/*
 * Mutable event that pairs the reverse-geocoding result of a picked map point with that point's
 * coordinates. Both fields stay null until their setters are called.
 */
package com.lantatia.emulian.event;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 商户位置选定事件：地图选点的逆地理编码结果和坐标
 */
public class BOMerchantEvent {
    private RegeocodeResult regeocodeResult;
    private LatLng latLng;

    public RegeocodeResult getRegeocodeResult() {
        return regeocodeResult;
    }

    public void setRegeocodeResult(RegeocodeResult regeocodeResult) {
        this.regeocodeResult = regeocodeResult;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
