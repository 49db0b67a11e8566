/*
 * Event that holds one notice string, set once by the constructor.
 */
package com.lantatia.emulian.event;

/**
 * 采购单变化事件（登录、加入、提交），msg 为提示，可为空串
 */
public class PurchaseOrderEvent {
    public final String msg;

    public PurchaseOrderEvent(String msg) {
        this.msg = msg;
    }
}
