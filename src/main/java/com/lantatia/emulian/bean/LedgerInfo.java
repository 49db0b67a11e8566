/*
 * Three display strings for one account entry; nothing is parsed.
 */
package com.lantatia.emulian.bean;

/**
 * 账户明细中的一条记录，各项按服务器给出的文字显示
 */
public class LedgerInfo {

    public String amount;           //金额
    public String reason;           //事由
    public String addtime;          //时间
}
