package com.lantatia.emulian.bean;

/**
 * 优惠券
 */
public class CouponInfo {

    public String couponId;
    public String name;
    public String amount;           //优惠金额
    public String limitedAmount;    //使用门槛，"0" 表示无门槛
    public long startTime;          //生效时间（秒）
    public long endTime;            //失效时间（秒）
}
