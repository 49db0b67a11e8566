package com.lantatia.emulian.bean;

/**
 * 聊天记录中的一条消息
 */
public class ChatInfo {

    public String word;             //消息内容
    public long time;               //发送时间（秒）
    public int selfmsg;             //1：自己发的消息
}
