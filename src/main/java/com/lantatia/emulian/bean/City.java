/*
 * Name and administrative code of one region, with plain getters and setters and no other logic.
 */
package com.lantatia.emulian.bean;

/**
 * 省、市、区（从本地城市数据库读出）
 */
public class City {

    private String name;
    private String code;        //行政区划编码

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
