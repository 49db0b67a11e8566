// Stand-in for AMap 3D map's MarkerOptions (the served jar carries only native code): keeps where and how the marker sits.
package com.amap.api.maps.model;

public final class MarkerOptions {
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
