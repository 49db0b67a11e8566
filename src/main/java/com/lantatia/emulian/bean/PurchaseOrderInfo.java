/*
 * Groups purchase-list goods by seller: each SellerListBean carries one seller's id, name and
 * avatar, together with that seller's goods as PurchaseOrderParentInfo rows.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 采购单：按卖家分组的货品
 */
public class PurchaseOrderInfo {

    public List<SellerListBean> sellerList;     //卖家列表

    /**
     * 一个卖家及其货品
     */
    public static class SellerListBean {

        public int id_seller;                           //卖家编号
        public String name_seller;                      //卖家名称
        public String thumb_seller;                     //卖家头像
        public List<PurchaseOrderParentInfo> wgoodsList;    //该卖家的货品
    }
}
