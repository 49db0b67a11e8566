/*
 * Holds one selectable time range for data analysis: a display name and its length in days.
 */
package com.lantatia.emulian.bean;

/**
 * 数据分析的时间范围，value 为天数
 */
public class BOAnalysisTimeInfo {

    public String name;
    public int value;

    public BOAnalysisTimeInfo(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
