package com.lantatia.emulian.bean.logistic;

/**
 * 一种物流查询方式
 */
public class LogisticQueryInfo {

    public int tMethodId;           //查询方式编号
    public String tMethodName;      //查询方式名称
    public String tMethodIcon;      //查询方式图标
    public String tMethodProperty;  //"FOREIGN" 为国外，其他为国内
    public long price;              //每次查询的费用（分）
}
