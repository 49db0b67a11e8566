package com.lantatia.emulian.model;

/**
 * 供求列表类型：供应或采购
 */
public enum TradeType {
    SUPPLY,   // 供应
    PURCHASE  // 采购
}
