// Stand-in for AMap 3D map's Marker (the served jar carries only native code): keeps its options, draws nothing.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPositionByPixels(int x, int y) {
    }
}
