/*
 * Event that carries the marker of the image page now shown, set once by the constructor.
 */
package com.lantatia.emulian.event;

/**
 * 货源详情图片翻页事件，msg 为当前页的标记（"1"、"2/位置" 或 "onlyPic/位置"）
 */
public class SourceDetailEvent {
    public final String msg;

    public SourceDetailEvent(String msg) {
        this.msg = msg;
    }
}
