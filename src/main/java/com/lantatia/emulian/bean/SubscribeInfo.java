package com.lantatia.emulian.bean;

/**
 * 可订阅的分类
 */
public class SubscribeInfo {

    public int catid;               //分类编号
    public String catname;          //分类名称
    public boolean is_subscribe;    //是否已订阅
}
