/*
 * Recommended region option; the constructor takes selected before display_name, which differs
 * from the field order.
 */
package com.lantatia.emulian.bean;

/**
 * 推荐地区
 */
public class BORecommendLocationInfo {

    public String location;         //地区
    public String display_name;     //显示名称
    public boolean selected;        //是否为当前地区

    public BORecommendLocationInfo(String location, boolean selected, String display_name) {
        this.location = location;
        this.selected = selected;
        this.display_name = display_name;
    }
}
