// Stand-in for AMap 3D map's CustomMapStyleOptions (the served jar carries only native code): the plain map has no style.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    public CustomMapStyleOptions setStyleDataPath(String path) {
        return this;
    }
}
