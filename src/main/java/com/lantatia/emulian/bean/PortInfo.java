/*
 * Plain holder for a port's name with no behavior.
 */
package com.lantatia.emulian.bean;

/**
 * 港口
 */
public class PortInfo {

    public String areaname;         //港口名称
}
