/*
 * Holds order counts for each buyer and seller tab, and maps a tab type to its count through the
 * static getNum, so list screens get one badge number without a switch of their own.
 */
package com.lantatia.emulian.bean;

import com.lantatia.emulian.fragment.order.TabOrderListFragment;

/**
 * 订单数量：买家和卖家各个标签下的订单数，以及待处理的订单总数
 */
public class WOrderNum {

    /**
     * getNum never returns this; no tab type maps to it.
     */
    public int totalNum;                //待处理的订单总数
    public int buyerWaitPayNum;         //买家待付款
    public int buyerWaitDeliverNum;     //买家待发货
    public int buyerWaitReceiveNum;     //买家待收货
    public int sellerWaitLoadPackNum;   //卖家待装车
    public int sellerWaitDeliverNum;    //卖家待发货
    public int sellerDeliverNum;        //卖家已发货

    /**
     * 标签对应的订单数。orderNum 为 null 或“已完成”标签时为 0。
     */
    public static int getNum(TabOrderListFragment.TabType type, WOrderNum orderNum) {
        // A missing count object yields 0 rather than a NullPointerException, so callers need no
        // null check.
        if (orderNum == null) return 0;
        switch (type) {
            case WAIT_PAY:
                return orderNum.buyerWaitPayNum;
            case WAIT_DELIVER:
                return orderNum.buyerWaitDeliverNum;
            case WAIT_RECEIVE:
                return orderNum.buyerWaitReceiveNum;
            case WAIT_LOAD_PACK:
                return orderNum.sellerWaitLoadPackNum;
            case SELLER_WAIT_DELIVER:
                return orderNum.sellerWaitDeliverNum;
            case DELIVER:
                return orderNum.sellerDeliverNum;
            // Any other tab type has no field here and gets 0; a null type would throw on the
            // switch before reaching this branch.
            default:
                return 0;
        }
    }
}
