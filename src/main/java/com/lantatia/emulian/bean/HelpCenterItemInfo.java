/*
 * One help entry: a title and the address of its help page.
 */
package com.lantatia.emulian.bean;

/**
 * 帮助中心的一项
 */
public class HelpCenterItemInfo {

    public String title;            //标题
    public String linkurl;          //帮助页面地址
}
