/*
 * Holds one logistics query record and its tracking history as plain fields, with no parceling.
 * getContentStr turns the head of trackRecordList into a one-line summary for a list row. When
 * there is nothing to show, it returns a fixed text instead.
 */
package com.lantatia.emulian.bean.logistic;

import java.util.List;

/**
 * 一条物流查询记录及其跟踪信息
 */
public class LogisticOrderInfo {

    public int toId;                                //记录编号
    public String contentNo;                        //车号或单号
    public int tMethodId;                           //查询方式编号
    public String tMethodType;                      //"1" 即时查询，"2" 全程跟踪
    public String tMethodName;                      //查询方式名称
    public String tMethodIcon;                      //查询方式图标
    public String tMethodProperty;                  //"FOREIGN" 为国外，其他为国内
    public int status;                              //0、1 查询中，2 在途，3 到站，4 已完成
    public String addTime;                          //查询时间
    public int isTop;                               //0 未置顶
    /**
     * Not filled from any data shown here; it only holds selection state while editing.
     */
    public boolean checked;                         //编辑时是否选中
    public List<TrackRecordListBean> trackRecordList;   //跟踪记录，最新的在前

    /**
     * 列表中显示的最新动态：最新一条跟踪记录的站点和操作；没有记录时为“暂无数据”
     */
    public String getContentStr() {
        if (trackRecordList == null || trackRecordList.isEmpty()) {
            return "暂无数据";
        }
        // Index 0 is taken as the newest record. A record with station name A, code A1 and
        // operation arrived gives "A(A1) arrived".
        TrackRecordListBean record = trackRecordList.get(0);
        // String concatenation turns a null part into the text null rather than failing.
        return record.currentStationName + "(" + record.currentStation + ") " + record.operation;
    }

    /**
     * 一条跟踪记录
     */
    public static class TrackRecordListBean {

        public String operatingTime;                //操作时间
        public String operation;                    //操作
        public String currentStation;               //当前站点代码
        public String currentStationName;           //当前站点名称
        public String startStationName;             //发站
        public String endStationName;               //到站
        public String distanceEnd;                  //距到站的距离（公里）
        public String goods;                        //货物名称
    }
}
