package com.lantatia.emulian.model;

/**
 * 红点（未读提醒）类型，value 即接口里的 pointId
 */
public enum OrderNotifyType {
    BUYER_ORDERS(1),   // 买家订单
    SELLER_ORDERS(2),  // 卖家订单
    MESSAGE_CENTRE(3), // 首页消息中心
    MINE(4),           // 我的
    INFO_DISCOVERY(5); // 商机发现

    private final int value;

    OrderNotifyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
