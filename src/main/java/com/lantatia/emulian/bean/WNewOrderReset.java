/*
 * Wraps one row of the flattened order list (header, goods row or footer), each holding a
 * reference to its parent order; only goods rows need childBean filled.
 */
package com.lantatia.emulian.bean;

/**
 * 订单列表展开后的一行：itemType 0 是订单头，1 是一件货品（childBean），2 是订单尾。
 */
public class WNewOrderReset {

    public WNewOrder wNewOrder;                         //所属订单
    public int itemType;                                //0 订单头，1 货品，2 订单尾
    public WNewOrder.WOrderWGoodsListBean childBean;    //货品行的货品

    public WNewOrderReset(WNewOrder wNewOrder, int itemType, WNewOrder.WOrderWGoodsListBean childBean) {
        this.wNewOrder = wNewOrder;
        this.itemType = itemType;
        this.childBean = childBean;
    }
}
