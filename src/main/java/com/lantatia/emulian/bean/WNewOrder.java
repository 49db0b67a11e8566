/*
 * Models one order in the new order list, with buyer and seller contacts and its goods, all
 * amounts in fen. ordersAmount is the amount at ordering and amount is the confirmed figure, so
 * the two can differ. Each WOrderWGoodsListBean carries parallel spec name and value lists that
 * must stay the same length.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 新版订单列表中的一个订单及其货品。金额单位：分。
 */
public class WNewOrder {

    public int oid;                                     //订单编号
    public String orderStatusName;                      //订单状态名称，例如 "待确认"
    public long ordersAmount;                           //下单时的货款金额
    public long amount;                                 //确认后的订单金额
    public String requireQuantity;                      //货品总数
    public String buyerName;
    public String buyerThumb;
    public String buyerMobile;
    public String sellerName;
    public String sellerThumb;
    public String sellerMobile;
    public List<WOrderWGoodsListBean> wOrderWGoodsList; //订单中的货品

    /**
     * 订单中的一件货品
     */
    public static class WOrderWGoodsListBean {

        public String wgoods_title;
        public String wgoods_title_icon;                //标题前的图标，为空时不显示
        public String wgoods_thumb;
        /**
         * Amounts are in fen, so a value of 12000 means 120.00 yuan.
         */
        public long wgoods_price;                       //单价
        public String wgoods_price_display;             //显示的单价
        public String wgoods_unit;                      //价格单位
        public String wgoods_quantity;                  //数量
        public List<String> wgoods_spec_key_list;       //规格名称
        public List<String> wgoods_spec_value_list;     //规格值，与名称一一对应
    }
}
