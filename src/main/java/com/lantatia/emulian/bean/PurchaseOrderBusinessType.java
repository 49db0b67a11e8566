package com.lantatia.emulian.bean;

/**
 * 下单时可选的业务类型
 */
public class PurchaseOrderBusinessType {

    public String config_key;       //业务关键字
    public String config_name;      //业务名称
    public String config_disc;      //业务说明
    public String config_icon;      //图标地址
}
