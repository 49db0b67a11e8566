package com.lantatia.emulian.bean;

/**
 * 网页通过 JS 要求打开的链接
 */
public class UrlInfo {

    public String url;              //要打开的地址
    public String title;            //新页面的标题；作右上角菜单时是菜单文字
    public boolean isUrlMenu;       //true：只在右上角显示菜单，点击后再打开
}
