/*
 * Only one constant, COMPLETE, whose getCode gives the int sent as stockup_status.
 */
package com.lantatia.emulian.model;

/**
 * 备货状态（order.stockup_status），上传备货图片时提交的 stockup_status 为 1
 */
public enum StockupStatus {
    COMPLETE(1); // 备货完成

    private final int code;

    StockupStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
