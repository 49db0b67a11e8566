package com.lantatia.emulian.event;

/**
 * 提现成功事件
 */
public class WithdrawSucEvent {
}
