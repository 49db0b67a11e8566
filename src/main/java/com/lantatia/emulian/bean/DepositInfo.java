/*
 * One deposit option: the amount as a string and the text shown for it.
 */
package com.lantatia.emulian.bean;

/**
 * 可选的订金
 */
public class DepositInfo {

    public String depositeAmount;       //订金金额
    public String depositeDisplay;      //显示的文字
}
