/*
 * Holds one region node, linked to the level above it by code.
 */
package com.lantatia.emulian.bean.xmcredit;

/**
 * 信用申请中的省、市、区
 */
public class XMAreaInfo {

    public String areaCode;         //地区代码，例如 "110000"
    public String areaName;         //地区名称
    public String parentCode;       //上一级的地区代码，省为 "0"
}
