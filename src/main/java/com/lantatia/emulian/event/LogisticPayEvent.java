package com.lantatia.emulian.event;

/**
 * 物流订单支付成功事件
 */
public class LogisticPayEvent {
}
