/*
 * One page of goods listings, together with the total page count used for paging.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 分页的货源列表
 */
public class SourceGoodsInfo {

    public int pageCount;           //总页数
    public List<GoodsInfo> list;    //本页货源
}
