package com.lantatia.emulian.activity.video;

import java.io.Serializable;

/**
 * 本地的一个视频，由 VideoPickerActivity 选出，随结果 Intent 一起返回
 */
public class Video implements Serializable {

    public String path;             //视频文件的绝对路径

    public Video(String path) {
        this.path = path;
    }
}
