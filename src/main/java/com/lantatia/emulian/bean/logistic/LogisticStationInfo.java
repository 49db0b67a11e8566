/*
 * Pairs a station code with its display name.
 */
package com.lantatia.emulian.bean.logistic;

/**
 * 物流站点
 */
public class LogisticStationInfo {

    public String stationCode;      //站点代码
    public String stationName;      //站点名称
}
