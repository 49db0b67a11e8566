/*
 * Plain Serializable data holder with no logic. It carries two parallel sets of merchant fields,
 * one as read and one as submitted, and no code here links them.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商家详情。上半部分是读取到的详情，merchant 开头的字段及个人信息字段是提交（新增、修改、认领）时填写的内容。
 */
public class BOMerchantDetailInfo implements Serializable {

    public String form_id;
    public String form_collection;
    public int user_id;                             //商家所属用户
    public String title;                            //商家名称
    public String phone;
    public BOMerchantTypeInfo type;                 //商家类型
    /**
     * Three nested levels for display, whereas merchantLocation below holds flat name-and-code
     * pairs for submission.
     */
    public List<BOMerchantLocationInfo> location;   //省、市、区
    public String address;                          //详细地址
    public String special_address;                  //完整地址
    public String introduction;                     //商家介绍
    public String user_phone;
    /**
     * Coordinates as read; merchantLatitude and merchantLongitude hold the values being submitted.
     */
    public double latitude;
    public double longitude;
    public int merchant_status;
    public int claim_status;                        //认领状态
    public int user_status;

    /**
     * These status codes are strings, not ints like merchant_status above, so compare them with
     * equals.
     */
    public String merchantStatus;                   //"3" 新增，"1" 修改，"2" 认领
    public String merchantTitle;
    public String merchantPhone;
    public List<BOMerchantUpdLocationInfo> merchantLocation;
    public String merchantAddress;
    public String merchantType;
    public String merchantImg;                      //营业执照等图片，逗号分隔
    public String merchantIntroduction;
    public double merchantLatitude;
    public double merchantLongitude;
    public String unifiedCreditCode;
    public String trueName;
    public String userPhone;
    public String certificateType;
    public String certificateNum;
    public String userCertFrontUrl;                 //证件正面
    public String userCertBackUrl;                  //证件反面
    public String userCertHandUrl;                  //手持证件
    public String userImg;                          //三张证件图片，逗号分隔
}
