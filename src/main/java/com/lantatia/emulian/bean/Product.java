/*
 * Market data for one producing area, with null-tolerant accessors. getPriceList never returns
 * null, and isPriceTradeUp compares only the last two prices.
 */
package com.lantatia.emulian.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 产区行情：三行说明（名称 n、值 v）、近期价格和供求数量
 */
public class Product {

    public String thumb;
    public String areaname;             //产区名称
    public String n1;
    public String v1;
    public String n2;
    public String v2;
    public String n3;
    public String v3;
    public List<String> priceList;      //近期价格，按时间先后排列，最后一项为最新价
    public int sell_num;                //供应数量
    public int buy_num;                 //采购数量

    /**
     * 近期价格；没有价格时为空列表
     */
    public List<String> getPriceList() {
        // The empty list is created anew on each call, so items added to it are not kept on the
        // object.
        return priceList == null ? new ArrayList<String>() : priceList;
    }

    /**
     * 最新价不低于前一个价格时为上涨。不足两个价格或价格不是数字时为 false。
     */
    public boolean isPriceTradeUp() {
        if (priceList == null || priceList.size() < 2) return false;
        try {
            // For example, ["100", "98", "98"] compares 98 with 98 and counts as up, while ["100",
            // "98"] counts as down.
            double last = Double.parseDouble(priceList.get(priceList.size() - 1));
            double previous = Double.parseDouble(priceList.get(priceList.size() - 2));
            return last >= previous;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
