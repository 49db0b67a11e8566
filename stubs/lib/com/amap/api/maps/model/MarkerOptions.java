// Stand-in for AMap 3D map's MarkerOptions (the served jar carries only native code): the plain map draws no marker.
package com.amap.api.maps.model;

public final class MarkerOptions {
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
