package com.lantatia.emulian.event;

/**
 * 关注（收藏）状态变化事件
 */
public class FocusEvent {
}
