// Stand-in for AMap 3D map's UiSettings (the served jar carries only native code): gestures aren't simulated.
package com.amap.api.maps;

public final class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
