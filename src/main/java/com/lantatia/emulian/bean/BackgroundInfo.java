/*
 * Single-field holder for the image address of a page background.
 */
package com.lantatia.emulian.bean;

/**
 * 页面背景图
 */
public class BackgroundInfo {

    public String thumb;            //背景图地址
}
