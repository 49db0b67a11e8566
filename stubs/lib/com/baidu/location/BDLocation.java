// Stand-in for Baidu's BDLocation (not on any registry): a network fix with its address.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;

    private final int locType = TypeNetWorkLocation;
    private final double latitude;
    private final double longitude;
    private final String country = "中国";
    private final String city;
    private final String district;
    private final String street;
    private final String addrStr;

    /** A fix for LocationClient.setFix, e.g. (39.98, 116.31, "北京市", "海淀区", "中关村大街", "北京市海淀区中关村大街"). */
    public BDLocation(double latitude, double longitude, String city, String district, String street, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
        this.street = street;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** The stand-in's fixes name no building. */
    public String getBuildingName() {
        return null;
    }
}
