// Stand-in for AMap 3D map's BitmapDescriptor (the served jar carries only native code): a marker icon.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
}
