package com.lantatia.emulian.event;

/**
 * 我的收藏变化事件
 */
public class MyCollectEvent {
}
