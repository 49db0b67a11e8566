package com.lantatia.emulian.bean;

/**
 * 账户信息（金额单位：分）
 */
public class AccountInfo {

    public long amount;                 //账户余额
    public long withdrawAmount;         //可提现金额
    public long recentIncomeAmount;     //近期收入
    public long recentExpendAmount;     //近期支出
    public long cashRate;               //提现手续费
    public String creditType;           //信用支付渠道："LJL" 或 "XM"
}
