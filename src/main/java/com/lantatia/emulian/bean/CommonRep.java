package com.lantatia.emulian.bean;

/**
 * 通用的操作结果：status 为 200 表示成功，data 是提示信息
 */
public class CommonRep {

    public int status;
    public String data;
}
