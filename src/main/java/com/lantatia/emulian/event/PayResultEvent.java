package com.lantatia.emulian.event;

/**
 * 支付结果事件
 */
public class PayResultEvent {

    /**
     * 支付状态；也作为 Serializable 放进 Intent
     */
    public enum PayStatus {
        SUCCESS,  // 支付成功
        FAILED,   // 支付失败
        ABNORMAL  // 支付异常，结果以服务器为准
    }

    public final PayStatus payStatus;

    public PayResultEvent(PayStatus payStatus) {
        this.payStatus = payStatus;
    }
}
