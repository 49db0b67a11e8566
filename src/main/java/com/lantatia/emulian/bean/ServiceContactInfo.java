/*
 * One customer-service contact's name and phone, plus the name of its group.
 */
package com.lantatia.emulian.bean;

/**
 * 客服联系人
 */
public class ServiceContactInfo {

    public String name;             //联系人
    public String telephone;        //电话
    public String groupName;        //所在分组的名称，由列表适配器填入
}
