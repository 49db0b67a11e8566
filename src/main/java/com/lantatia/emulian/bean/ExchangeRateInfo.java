package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 外汇牌价
 */
public class ExchangeRateInfo {

    public String time;             //发布时间
    public String price;            //牌价单位
    public List<ERBean> list;       //各币种的牌价

    /**
     * 一个币种的牌价
     */
    public static class ERBean {

        public String name;         //币种
        public String mid_price;    //中间价
        public String hui_in;       //现汇买入价
        public String hui_out;      //现汇卖出价
    }
}
