// Stand-in for AMap 3D map's BitmapDescriptorFactory (the served jar carries only native code).
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
