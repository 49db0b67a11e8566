/*
 * Receives a payment's outcome through three separate methods: success, failure or cancellation.
 */
package com.lantatia.emulian.pay;

/**
 * 支付结果回调
 */
public interface PayCallback {

    void onSuccess();

    void onFail();

    void onCancel();
}
