/*
 * Wraps one viewed supply-or-demand record in its info field.
 */
package com.lantatia.emulian.bean;

/**
 * 浏览记录中的一项
 */
public class History {

    public SPInfo info;             //浏览过的供求信息
}
