package com.lantatia.emulian.prefs.event;

/**
 * 首页刷新事件
 */
public class HomeRefreshEvent {
}
