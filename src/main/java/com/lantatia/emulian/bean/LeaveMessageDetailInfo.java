/*
 * Message thread between two users under one post: the post summary, both parties' ids and phones,
 * and the list of messages.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 一条商机信息下两个用户之间的留言
 */
public class LeaveMessageDetailInfo {

    public String form_id;
    public String form_collection;
    public BOInfo info_detail;                  //留言所在的商机信息
    public int from_user;
    public String from_user_mobile;
    public int to_user;
    public String to_user_mobile;
    public List<ConversationMessage> message;   //留言记录

    /**
     * 一条留言
     */
    public static class ConversationMessage {

        public int user_id;                     //留言人
        public String message;                  //留言内容
        /**
         * Milliseconds, unlike the second-based times in ChatInfo and GoodsInfo, so don't multiply
         * by 1000.
         */
        public long addTime;                    //留言时间（毫秒）
    }
}
