package com.lantatia.emulian.bean;

/**
 * 问答会话列表中的一项
 */
public class QAInfo {

    public String chatid;           //会话编号
    public String fromuser;         //提问人
    public String lastmsg;          //最后一条消息
    public long lasttime;           //最后一条消息的时间（秒）
}
