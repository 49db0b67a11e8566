package com.lantatia.emulian.bean;

import com.lantatia.emulian.action.ActionTarget;

/**
 * 广告：图片、是否显示以及点击后的跳转（typeid + value）
 */
public class AdvertisementInfo implements ActionTarget {

    public String imageUrl;         //图片地址
    public String isDisplay = "1";  //"1" 表示显示；没有这一项的广告（如采购详情的广告列表）都显示
    public String typeid;           //跳转类型
    public String value;            //跳转参数
    public int isTitleBar;          //跳转页面的标题栏：0 显示

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int getTypeId() {
        // typeid is numeric text; null or non-numeric text throws NumberFormatException.
        return Integer.parseInt(typeid);
    }

    @Override
    public boolean showToolbar() {
        return isTitleBar == 0;
    }
}
