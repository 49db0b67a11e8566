package com.lantatia.emulian.event;

/**
 * 新版订单状态变化事件（取消、确认、改价）
 */
public class NewOrderEvent {
}
