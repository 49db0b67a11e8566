/*
 * Plain data holder for one agency application, with public fields and no logic.
 */
package com.lantatia.emulian.bean;

/**
 * 一次代办申请：哪条采购交给了哪个服务站，留的联系电话
 */
public class AgencyOrderInfo {

    public String sStationName;     //服务站名称
    public String wprchaseName;     //采购名称
    public String mobile;           //联系电话
    public long addTime;            //申请时间（毫秒）
}
