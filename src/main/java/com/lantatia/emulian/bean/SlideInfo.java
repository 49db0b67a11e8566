/*
 * Describes a carousel slide or bottom-navigation entry and exposes its jump target through
 * ActionTarget: getTypeId and getValue give the jump type and its argument.
 */
package com.lantatia.emulian.bean;

import com.lantatia.emulian.action.ActionTarget;

/**
 * 轮播图或底部导航的配置项，点击后按 typeid 和 value 跳转
 */
public class SlideInfo implements ActionTarget {

    public String title;            //标题
    public String image_src;        //图片
    public String image_src1;       //未选中时的图标
    public String image_set;        //选中时的图标
    public int typeid;              //跳转类型
    public String value;            //跳转参数
    public int isTitleBar;          //跳转页面的标题栏：0 显示

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int getTypeId() {
        return typeid;
    }

    /**
     * The toolbar shows only when isTitleBar is 0; 1 or any other value hides it.
     */
    @Override
    public boolean showToolbar() {
        return isTitleBar == 0;
    }
}
