/*
 * Serializable reference to one post's thread with a user; the user ids are strings here, unlike
 * the ints in LeaveMessageDetailInfo.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;

/**
 * 与某个用户的留言列表中的一项（一条商机信息下的留言）
 */
public class LeaveMessageSecondInfo implements Serializable {

    public String form_id;
    public String form_collection;
    public String from_user;
    public String to_user;
    public String toUserName;       //对方名称
}
