package com.lantatia.emulian.view.expandlist;

import java.util.List;

/**
 * ExpandListView 中的一项：显示 getText()，左侧一项的 getChildList() 是右侧列表的数据。
 */
public interface IExpandListBean {

    String getText();

    List getChildList();
}
