package com.lantatia.emulian.bean;

/**
 * 留言列表中的一项（一个留言的用户）
 */
public class LeaveMessageInfo {

    public int user_id;             //对方用户编号
    public String nickname;         //对方名称
    public String message;          //最后一条留言
    public String time;             //最后一条留言的时间
    public int total_unread;        //未读留言数
}
