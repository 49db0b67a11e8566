package com.lantatia.emulian.bean;

/**
 * 主页、名片可选的背景
 */
public class HomePageBackgroundInfo {

    public String url_picture;      //背景图地址
    public String code_bg_color;    //背景颜色，例如 "#3F51B5"
}
