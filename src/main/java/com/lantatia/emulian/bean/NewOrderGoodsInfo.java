/*
 * Data holder for one goods line inside an order. Prices come as numbers in cents alongside
 * ready-made display strings, and the confirmed price sits beside the price at ordering so the two
 * can be compared.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 订单中的一个货品（金额单位：分）
 */
public class NewOrderGoodsInfo {

    public int id_worder_wgoods;                    //订单货品编号
    public int status_woder_wgoods;                 //1：价格可修改
    public String wgoods_title;
    public String wgoods_title_icon;
    public String wgoods_thumb;
    public String wgoods_unit;
    public String wgoods_orders_quantity;           //数量
    public List<String> wgoods_spec_key_list;       //规格名称
    public List<String> wgoods_spec_value_list;     //规格值
    public long wgoods_orders_price;                //下单价格
    public String wgoods_orders_price_display;
    public long wgoods_confirmed_price;             //确认后的价格
    public String wgoods_confirmed_price_display;
}
