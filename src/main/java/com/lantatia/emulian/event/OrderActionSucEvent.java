package com.lantatia.emulian.event;

/**
 * 订单操作成功事件
 */
public class OrderActionSucEvent {
}
