/*
 * Serializable, so it can travel inside the Serializable BODetailInfo that holds it as its type
 * field.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;

/**
 * 商机信息的分类
 */
public class BOCategoryInfo implements Serializable {

    public String name;             //分类名称
    public String mark;             //分类标识，发布时作为信息类型
    public boolean selected;        //在选择框中是否选中
}
