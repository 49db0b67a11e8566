package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 我发布的商机信息的数据分析：今日数据和最近 30 天的阅读、意向曲线
 */
public class BOMyAnalysisInfo {

    public TodayData today_data;
    public List<String> date;           //日期，最近 30 天
    public List<Integer> read;          //每天的阅读数
    public List<Integer> intention;     //每天的意向数
    public boolean published;           //是否发布过信息
    public int is_writer;

    /**
     * 今日数据
     */
    public static class TodayData {

        public String read;             //阅读
        public String collection;       //收藏
        public String like;             //关注
        public String leave_message;    //留言
        public String phone;            //电话
    }
}
