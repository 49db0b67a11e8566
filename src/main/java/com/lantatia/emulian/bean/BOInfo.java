/*
 * Plain list-row holder with no logic; like, read and time are kept as strings, so any formatting
 * is left to whoever displays them.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 商机信息列表中的一项；form_id + form_collection 确定一条信息
 */
public class BOInfo {

    public String form_id;
    public String form_collection;
    public String title;
    public BOCategoryInfo type;             //信息分类
    public List<BOLocationInfo> location;   //地区，从省到市
    public String like;                     //点赞数
    public String read;                     //阅读数
    public String time;                     //发布时间
}
