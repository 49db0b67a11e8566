/*
 * Immutable event whose single message is set once by the constructor.
 */
package com.lantatia.emulian.event;

/**
 * 售后或订单操作成功事件，msg 为操作结果的提示
 */
public class AfterSalesEvent {
    public final String msg;

    public AfterSalesEvent(String msg) {
        this.msg = msg;
    }
}
