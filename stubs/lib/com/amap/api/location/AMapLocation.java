// Stand-in for AMap's location fix: what AMapLocationClient.setFix is given.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String address;

    /** A fix, e.g. (39.98, 116.31, "北京市海淀区中关村大街"). */
    public AMapLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /** 0: the fix is good. */
    public int getErrorCode() {
        return 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
