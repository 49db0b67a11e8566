package com.lantatia.emulian.bean;

/**
 * 资讯
 */
public class News {

    public int itemid;
    public String title;
    public String catname;          //资讯分类
    public String introduce;        //简介
    public String thumb;            //缩略图
    public String content;          //正文（HTML）
    public int hits;                //阅读数
    public long addtime;            //发布时间（秒）
}
