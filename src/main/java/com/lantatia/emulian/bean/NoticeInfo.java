/*
 * Plain field holder for one system notice with no behavior; its page is opened through linkurl.
 */
package com.lantatia.emulian.bean;

/**
 * 系统公告
 */
public class NoticeInfo {

    public String itemid;
    public String typename;         //公告类型
    public String title;
    public String linkurl;          //公告页面地址
    public int isread;              //1：已读
    public long addtime;            //发布时间（秒）
}
