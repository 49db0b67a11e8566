// Stand-in for AMap's location fix: what AMapLocationClient.setFix is given.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String address;

    /** A fix, e.g. (39.98, 116.31, "北京市", "北京市", "海淀区", "北京市海淀区中关村大街"). */
    public AMapLocation(double latitude, double longitude, String province, String city, String district, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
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

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
