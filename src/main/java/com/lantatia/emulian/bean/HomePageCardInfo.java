/*
 * Business-card data: the same shop fields as HomePageInfo, plus share data and a nested holder
 * for the owner's avatar, name and company.
 */
package com.lantatia.emulian.bean;

/**
 * 我的名片
 */
public class HomePageCardInfo {

    public String shopName;
    public String shopAddress;
    public String shopContacts;     //联系人
    public String shopTel;
    public String shopIntroduce;
    public String shopBgPicture;    //背景图
    public String shopBgColor;      //背景颜色
    public String shopSequence;     //店铺编号
    public ShareInfo shareInfo;     //分享名片用的信息
    public UserInfo userInfo;       //名片主人

    /**
     * 名片主人的头像、姓名和公司
     */
    public static class UserInfo {

        public String thumb;
        public String trueName;
        public String companyName;
    }
}
