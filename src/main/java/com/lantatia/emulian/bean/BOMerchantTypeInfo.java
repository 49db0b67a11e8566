/*
 * Merchant type option for a selection list: value is the code, name the shown text, and selected
 * marks the current choice, all set in the one constructor.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;

/**
 * 商家类型
 */
public class BOMerchantTypeInfo implements Serializable {

    public String name;             //类型名称
    public String value;            //类型编码
    public boolean selected;        //在选择列表中是否选中

    public BOMerchantTypeInfo(String name, String value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }
}
