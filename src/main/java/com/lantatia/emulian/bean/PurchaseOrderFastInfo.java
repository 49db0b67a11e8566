/*
 * Holds the source listing that the instant-purchase confirm page reads, with the unit price in
 * fen.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 立即采购时确认页读取的货源信息（价格单位：分）
 */
public class PurchaseOrderFastInfo {

    public int userId;                                  //卖家编号
    public String thumb;
    public String wgoodsTitle;
    public List<String> meta_specificationGrp_name;     //规格名称
    /**
     * Index i here pairs with index i of meta_specificationGrp_name, so the two lists must stay
     * the same length and order.
     */
    public List<String> meta_specificationGrp_value;    //规格值，与名称一一对应
    public long price;                                  //单价
    public String pUnit;                                //价格单位
    public List<WPayTypeInfo> allowWPayType;            //可选的付款方式
}
