/*
 * Plain holder for one region choice; selected is list state only.
 */
package com.lantatia.emulian.bean;

/**
 * 商机信息的地区（省或市）
 */
public class BOLocationInfo {

    public String name;             //地区名称
    public String mark;             //地区编码
    public boolean selected;        //在列表中是否选中
}
