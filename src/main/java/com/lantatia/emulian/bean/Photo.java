package com.lantatia.emulian.bean;

/**
 * 相册中的一张本地图片
 */
public class Photo {

    public String uri;              //图片地址，"file://" 开头
    public boolean isChecked;       //是否已选中
}
