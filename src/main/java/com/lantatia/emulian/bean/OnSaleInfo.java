/*
 * Plain holder linking a category on sale to its selectable wood kinds, with no behavior.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 在售的品种，mcatList 是它可选的木材种类
 */
public class OnSaleInfo {

    public int catId;
    public String catname;          //品种名称
    public List<WoodInfo> mcatList;
}
