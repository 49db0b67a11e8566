/*
 * Identifies one service station by numeric id and display name.
 */
package com.lantatia.emulian.bean;

/**
 * 服务站
 */
public class ServiceStationInfo {

    public int sStationId;          //服务站编号
    public String sStationName;     //服务站名称
}
