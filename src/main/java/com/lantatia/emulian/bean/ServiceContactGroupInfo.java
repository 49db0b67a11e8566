/*
 * Names one customer-service contact group and lists the contacts in it.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 客服联系人分组
 */
public class ServiceContactGroupInfo {

    public String name;                     //分组名称
    public List<ServiceContactInfo> lst;    //分组内的联系人
}
