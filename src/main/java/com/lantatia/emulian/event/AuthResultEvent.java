package com.lantatia.emulian.event;

/**
 * 认证资料提交成功事件
 */
public class AuthResultEvent {
}
