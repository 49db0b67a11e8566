package com.lantatia.emulian.event;

/**
 * 推荐商品选择完成事件
 */
public class ChooseRecommendGoodsEvent {
}
