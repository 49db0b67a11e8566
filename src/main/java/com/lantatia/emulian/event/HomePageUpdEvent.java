/*
 * Event whose only field, set by the constructor, names the source of the update.
 */
package com.lantatia.emulian.event;

/**
 * 商户主页信息更新事件，msg 为来源（如 "from_h5"）
 */
public class HomePageUpdEvent {
    public final String msg;

    public HomePageUpdEvent(String msg) {
        this.msg = msg;
    }
}
