/*
 * Holds the app's cache directory path in one eagerly created singleton. init must run before
 * getCacheDir, which returns null until then.
 */
package com.lantatia.emulian.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用的存储目录。Application 启动时 init 一次，之后各处取缓存目录（下载的安装包、拍照和裁剪的图片、
 * 图片缓存、日志都在这里）。
 */
public class StorageDirs {

    private static final StorageDirs instance = new StorageDirs();

    private String cacheDir;

    private StorageDirs() {
    }

    public static StorageDirs getInstance() {
        return instance;
    }

    public void init(Context context) {
        File dir = context.getCacheDir();
        // Creates the directory if it does not exist yet.
        dir.mkdirs();
        cacheDir = dir.getAbsolutePath() + File.separator;
    }

    /** 缓存目录的绝对路径，以 / 结尾，可直接在后面接文件名 */
    public String getCacheDir() {
        return cacheDir;
    }
}
