// Stand-in for AMap 3D map's Projection (the served jar carries only native code): a flat projection around the camera.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final View view;
    private final CameraPosition camera;

    Projection(View view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    /** The camera target lands on the view's centre; a degree spans 256 * 2^zoom / 360 pixels. */
    public Point toScreenLocation(LatLng latLng) {
        double pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
        int x = view.getWidth() / 2 + (int) Math.round((latLng.longitude - camera.target.longitude) * pixelsPerDegree);
        int y = view.getHeight() / 2 - (int) Math.round((latLng.latitude - camera.target.latitude) * pixelsPerDegree);
        return new Point(x, y);
    }
}
