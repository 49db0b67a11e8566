/*
 * Holds one purchase entry for lists and details, and doubles as a navigation target. Its
 * ActionTarget methods hand the ad jump fields typeid, value and isTitleBar to whatever code runs
 * the action.
 */
package com.lantatia.emulian.bean;

import com.lantatia.emulian.action.ActionTarget;

import java.util.List;

/**
 * 采购信息。adType 为 1 时是插在列表中的广告，此时只有 thumb 和跳转信息（typeid、value、isTitleBar）。
 */
public class PurchaseInfo implements ActionTarget {

    public int wpurchaseId;                     //采购编号
    public int catId;                           //分类编号
    public int userId;                          //采购人编号
    public String wprchaseName;                 //采购名称
    public String purposePrice;                 //意向价格（带单位），"议价" 表示面议
    public String noUnitPurposePrice;           //意向价格（不带单位）
    public String pUnit;                        //价格单位
    public String content;                      //备注
    /**
     * Values 2 and 3 both mean purchasing, so a check for an active purchase has to match both.
     */
    public int status;                          //1 待审核，2、3 采购中，4 已关闭，5 已完成
    public long addTime;                        //发布时间（毫秒）
    public String thumb;                        //图片；广告时为广告图
    public String isPromotion;                  //"1" 为推广
    public String promotionIcon;                //推广角标
    public int isFocus;                         //1 已收藏
    public BuyerInfoBean buyerInfo;             //采购人
    public String userInfoKey;                  //采购人信息的名称
    public String userInfoValue;                //采购人信息的值
    public List<String> wPurchaseInfoListKey;   //列表中显示的采购信息名称：数量、规格、日期、地址
    public List<String> wPurchaseInfoListValue; //与名称一一对应的值
    public List<String> wpurchaseInfoKey;       //详情中的采购信息名称
    public List<String> wpurchaseInfoValue;     //与名称一一对应的值
    public ShareInfo shareInfo;                 //分享内容
    public int adType;                          //1 为广告
    public int typeid;                          //广告跳转类型
    public String value;                        //广告跳转参数
    public int isTitleBar;                      //广告跳转页面的标题栏：0 显示

    /**
     * 采购人
     */
    public static class BuyerInfoBean {

        public String thumb;                    //头像
    }

    @Override
    public String getValue() {
        // Returns the ad jump parameter as stored, which is null when it was never set.
        return value;
    }

    @Override
    public int getTypeId() {
        return typeid;
    }

    @Override
    public boolean showToolbar() {
        // Only 0 shows the toolbar; any other value, such as 1, hides it.
        return isTitleBar == 0;
    }
}
