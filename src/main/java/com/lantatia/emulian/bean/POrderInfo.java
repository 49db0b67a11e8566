package com.lantatia.emulian.bean;

/**
 * 信用支付时创建的支付单，用于向信用平台提交订单
 */
public class POrderInfo {

    public int poid;                //支付单编号
    public long amountTotal;        //支付金额（分）
    public long addTime;            //创建时间（毫秒）
    public String address;          //收货地址
    public String consignee;        //收货人
    public String contractPhone;    //联系电话
    public String wgoodsName;       //货品名称
    public String wgoodsNum;        //货品数量
    public String wgoodsCategory;   //货品分类
}
