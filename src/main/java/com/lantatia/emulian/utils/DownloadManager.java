/*
 * Measures, formats, empties and writes files through java.io.File, reporting failure by return
 * values instead of exceptions.
 */
package com.lantatia.emulian.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Locale;

/**
 * 缓存目录里的文件：大小统计、清空、写入文本
 */
public class DownloadManager {

    /** 目录下所有文件的总字节数（含子目录）；是文件时为该文件大小 */
    public static long getDirectorySize(File dir) {
        if (dir == null || !dir.exists()) return 0;
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Recurses into each child; a directory whose listing fails (listFiles returns
                // null) adds 0.
                size += getDirectorySize(f);
            }
        }
        return size;
    }

    /** 不足 1M 以 K 计（取整），不足 1G 以 M 计，否则以 G 计，如 0 → "0K"，1572864 → "1.50M" */
    public static String formatSize(long size) {
        if (size < 1024 * 1024) {
            // Integer division truncates: 1023 bytes give "0K", 1048575 give "1023K".
            return size / 1024 + "K";
        }
        if (size < 1024L * 1024 * 1024) {
            // 1572864 / 1024 / 1024 = 1.5, printed "1.50M"; Locale.US keeps the decimal point a
            // dot.
            return String.format(Locale.US, "%.2fM", size / 1024d / 1024d);
        }
        return String.format(Locale.US, "%.2fG", size / 1024d / 1024d / 1024d);
    }

    /**
     * 删除目录下的所有内容，目录本身保留。全部删掉时返回 true。
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        // A missing directory counts as already empty.
        if (!dir.exists()) return true;
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Subdirectories are emptied first because File.delete fails on a non-empty
                    // directory; &= keeps going after a failure but remembers it.
                    ok &= deleteDirectory(f.getPath());
                }
                ok &= f.delete();
            }
        }
        return ok;
    }

    /** 以 UTF-8 写入文本，覆盖原文件。失败时返回 false。 */
    public static boolean writeToFile(File file, String text) {
        Writer writer = null;
        try {
            // FileOutputStream truncates an existing file before writing.
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(text);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    // Closing in finally releases the stream on both paths and flushes what the
                    // writer buffered.
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
