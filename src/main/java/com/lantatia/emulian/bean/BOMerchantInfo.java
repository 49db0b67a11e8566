/*
 * List row for a merchant; toFold is display state for collapsing the entry and is not part of the
 * merchant data.
 */
package com.lantatia.emulian.bean;

/**
 * 商家列表中的一项
 */
public class BOMerchantInfo {

    public String form_id;
    public String form_collection;
    public String phone;
    public String merchantTitle;    //商家名称
    public String merchantAddress;  //地址
    public String merchantImg;      //商家图片
    public String merchantIntroduction; //简介
    public boolean toFold;          //列表中是否收起
}
