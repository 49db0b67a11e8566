package com.lantatia.emulian.event;

/**
 * 名片更新成功事件
 */
public class HomePageCardUpdEvent {
}
