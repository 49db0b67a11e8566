/*
 * Holds the confirmation of a just-submitted order: its two ids, the full and deposit amounts, and
 * the order time.
 */
package com.lantatia.emulian.bean;

/**
 * 提交订单后返回的订单（金额单位：分）
 */
public class WOrderConfirm {

    public int oid;                     //订单编号
    public String wgoodsOrderSeqId;     //订单号
    public long amount;                 //全款金额
    public long depositAmount;          //定金金额
    public long addTime;                //下单时间（毫秒）
}
