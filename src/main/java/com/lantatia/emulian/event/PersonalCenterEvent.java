/*
 * Event that holds one action description, set once by the constructor.
 */
package com.lantatia.emulian.event;

/**
 * 个人中心事件，msg 为动作说明（如 "退出登录"）
 */
public class PersonalCenterEvent {
    public final String msg;

    public PersonalCenterEvent(String msg) {
        this.msg = msg;
    }
}
