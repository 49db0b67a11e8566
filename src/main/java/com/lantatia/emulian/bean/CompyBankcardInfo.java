package com.lantatia.emulian.bean;

/**
 * 平台的对公收款账户，线下付款时显示
 */
public class CompyBankcardInfo {

    public String companyName;      //户名
    public String cAccBankName;     //开户银行
    public String cAccBankBranch;   //开户支行
    public String cAccountNum;      //账号
}
