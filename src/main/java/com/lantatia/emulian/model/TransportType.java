/*
 * Public final fields stand in for getters: code is the string sent as tMethodProperty, and title
 * is the tab label.
 */
package com.lantatia.emulian.model;

/**
 * 运输类型：code 与接口里的 tMethodProperty 一致，title 为标签页标题
 */
public enum TransportType {
    FOREIGN("FOREIGN", "国外"),
    INLAND("INLAND", "国内");

    public final String code;
    public final String title;

    TransportType(String code, String title) {
        this.code = code;
        this.title = title;
    }
}
