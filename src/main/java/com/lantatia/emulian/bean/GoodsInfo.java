/*
 * Goods list entry that can also stand for an inline advertisement. As an ActionTarget it exposes
 * typeid, value and isTitleBar so a tapped item can be routed, while getGoodsName and
 * getSourceImageUrl derive display values from the raw fields.
 */
package com.lantatia.emulian.bean;

import com.lantatia.emulian.action.ActionTarget;

import java.util.List;

/**
 * 货源（货品）列表中的一项。adType 为 1 时是插在列表中的广告，此时只有 thumb 和跳转信息（typeid、value、isTitleBar）。
 */
public class GoodsInfo implements ActionTarget {

    public int wgoodsId;                        //货品编号
    public int catId;                           //品种编号
    public String catname;                      //品种名称
    public String pcatname;                     //上级品种名称
    public int userId;                          //发布者
    public User owner;                          //发布者信息
    public int areaId;                          //默认地区
    public String thumb;                        //缩略图（视频时为视频地址）
    public String type;                         //"video" 表示视频
    public String videoicon;                    //视频标识图标
    public List<SourceImage> images;            //图片、视频
    public String price;                        //价格，可能是 "价格/单位"
    public String newPriceVal;
    public String pUnit;                        //价格单位
    public List<String> meta_listGrp_name;      //规格名称
    public List<String> meta_listGrp_value;     //规格值
    public List<String> meta_new_listGrp_name;
    public List<String> meta_new_listGrp_value;
    public String introduce;                    //货品介绍
    public long editTime;                       //更新时间（秒）
    public int status;                          //货品状态
    public int updStatus;                       //要修改成的状态
    public int isDirectSales;                   //1：直营
    public String cornerIcon;                   //直营角标
    public String isPromotion;                  //"1"：促销
    public String promotionIcon;                //促销角标
    public String userInfoKey;
    public String userInfoValue;
    public int user_recommend;                  //1：推荐到我的主页
    public int adType;                          //1：广告
    public int typeid;                          //广告跳转类型
    public String value;                        //广告跳转参数
    public int isTitleBar;                      //广告跳转页面的标题栏：0 显示

    /**
     * 货品名称：上级品种 + 品种。
     */
    public String getGoodsName() {
        // Joins the parent and own category names with a space, so "Pine" and "Board" give "Pine
        // Board"; a null name appears as "null" through string concatenation.
        return pcatname + " " + catname;
    }

    /**
     * 第一张图片（或视频）的地址，没有图片时用缩略图。
     */
    public String getSourceImageUrl() {
        // Prefers the first image's fileurl; a null or empty images list falls back to thumb,
        // which may itself be null.
        if (images != null && !images.isEmpty()) {
            return images.get(0).fileurl;
        }
        return thumb;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int getTypeId() {
        return typeid;
    }

    @Override
    public boolean showToolbar() {
        // Only 0 shows the title bar; any other value, such as 1, hides it.
        return isTitleBar == 0;
    }
}
