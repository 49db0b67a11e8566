// Stand-in for AMap 3D map's Marker (the served jar carries only native code): the plain map draws no marker.
package com.amap.api.maps.model;

public final class Marker {
    public void setPositionByPixels(int x, int y) {
    }
}
