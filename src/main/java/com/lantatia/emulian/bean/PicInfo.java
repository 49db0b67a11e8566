package com.lantatia.emulian.bean;

import java.io.Serializable;

/**
 * 一张图片：本地新选的图片 needUpLoad7ny 为 true，上传后才有 pid；已上传的图片带 pid。
 * Serializable 是因为子类 BODetailInfo.ImgBean 的列表会放进 Bundle。
 */
public class PicInfo implements Serializable {

    public String url;              //图片地址或本地路径
    public String pid;              //图片编号
    public boolean needUpLoad7ny;   //是否还需要上传

    public PicInfo(String url, boolean needUpLoad7ny) {
        this.url = url;
        this.needUpLoad7ny = needUpLoad7ny;
    }
}
