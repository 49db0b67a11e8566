/*
 * Navigation request from a web page. It implements ActionTarget the same way GoodsInfo does:
 * value and typeid are returned as given, and the toolbar shows only when isTitleBar is 0.
 */
package com.lantatia.emulian.bean;

import com.lantatia.emulian.action.ActionTarget;

/**
 * 网页通过 JS 接口请求的页面跳转，由网页容器交给 ActionRouter（typeid + value）。
 */
public class JsRouterInfo implements ActionTarget {

    public int typeid;              //跳转类型，见 ActionTarget.TYPE_*
    public String value;            //跳转参数
    public int isTitleBar;          //跳转网页的标题栏：0 显示

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int getTypeId() {
        return typeid;
    }

    @Override
    public boolean showToolbar() {
        return isTitleBar == 0;
    }
}
