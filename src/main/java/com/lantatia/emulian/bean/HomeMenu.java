/*
 * One home-menu button: title, icon address and a colour string for its text.
 */
package com.lantatia.emulian.bean;

/**
 * 首页菜单按钮
 */
public class HomeMenu {

    public String title;
    public String image_url;        //图标
    public String text_style;       //文字颜色，例如 "#333333"
}
