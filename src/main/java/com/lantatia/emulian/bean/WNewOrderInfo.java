/*
 * Holds the data for the new-order detail: amounts in fen, a status code for each side, and the
 * delivery contact in BuyerInfoBean. It also has two pairs of parallel key and value lists, where
 * index i of a key list names index i of its value list.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 新版订单详情。金额单位：分。
 */
public class WNewOrderInfo {

    public long ordersAmount;               //下单时的货款金额
    public long totalAmount;                //订单金额（卖家可改价）
    public String requireQuantity;          //货品总数
    public String dealType;                 //业务类型
    public String remark;                   //备注
    public int buyerOrderStatus;            //买家订单状态，0 待确认
    public int sellerOrderStatus;           //卖家订单状态，0 待确认
    public BuyerInfoBean buyerInfo;         //收货信息
    public List<String> sellerInfoKey;      //卖家信息名称
    public List<String> sellerInfoValue;    //与名称一一对应的值
    public List<String> otherInfoKey;       //其他信息名称
    public List<String> otherInfoValue;

    /**
     * 买家的收货信息
     */
    public static class BuyerInfoBean {

        public String contactName;          //联系人
        public String mobile;
        public String address;              //收货地址
    }
}
