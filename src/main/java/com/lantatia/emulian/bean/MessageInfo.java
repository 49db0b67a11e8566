/*
 * Serializable holder for one user message with no behavior; only typeid 6 gives form_id and
 * form_collection their meaning.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;

/**
 * 用户消息
 */
public class MessageInfo implements Serializable {

    public int itemid;
    public int typeid;              //消息类型，6：商机信息的消息
    public String title;
    public String content;
    public String phone;            //联系电话
    public String form_id;          //typeid 为 6 时对应的商机信息
    public String form_collection;
    public int isread;              //1：已读
    public long addtime;            //时间（秒）
}
