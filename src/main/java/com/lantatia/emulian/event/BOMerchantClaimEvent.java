package com.lantatia.emulian.event;

/**
 * 商户认领事件
 */
public class BOMerchantClaimEvent {
}
