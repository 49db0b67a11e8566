/*
 * Event with an optional message type; the no-argument constructor leaves the type null.
 */
package com.lantatia.emulian.event;

/**
 * 消息已读事件，收到后刷新未读数；msg 为消息类型，可为空
 */
public class MessageReadEvent {
    public final String msg;

    public MessageReadEvent() {
        this(null);
    }

    public MessageReadEvent(String msg) {
        this.msg = msg;
    }
}
