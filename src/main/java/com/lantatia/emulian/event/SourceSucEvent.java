package com.lantatia.emulian.event;

/**
 * 货源状态修改成功事件
 */
public class SourceSucEvent {
}
