package com.lantatia.emulian.event;

/**
 * 采购（求购）提交成功事件
 */
public class PurchaseSucEvent {
}
