package com.lantatia.emulian.bean;

/**
 * 列表的一种排序方式
 */
public class SortOrderInfo {

    public String orderType;            //排序关键字，"DEFAULT" 为默认排序
    public String orderTypeDisplay;     //显示名称
    public boolean isSelect;            //是否为当前排序
}
