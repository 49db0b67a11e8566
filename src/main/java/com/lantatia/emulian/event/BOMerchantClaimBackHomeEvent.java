package com.lantatia.emulian.event;

/**
 * 商户认领完成、返回首页事件，商户相关界面收到后关闭
 */
public class BOMerchantClaimBackHomeEvent {
}
