/*
 * Shop profile data. imageList and pids both describe the shop images, with pids as one
 * comma-joined id string of the form ImageBean.getPidStr produces.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 我的主页（店铺）的基本信息
 */
public class HomePageInfo {

    public String shopName;
    public String shopAddress;
    public String shopContacts;     //联系人
    public String shopTel;
    public String shopIntroduce;
    public String shopBgPicture;    //背景图
    public String shopBgColor;      //背景颜色
    public String shopSequence;     //店铺编号
    public List<PicInfo> imageList; //店铺图片
    public String pids;             //店铺图片编号，逗号分隔
}
