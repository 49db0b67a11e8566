/*
 * Turns an image reference into a smaller JPEG file. getPath resolves a Uri to a file path, and
 * decodeBitmap loads a file at a reduced power-of-two sample size. compress chains decodeBitmap
 * with compressToFile, which scales the long side down to maxSize and writes a JPEG into the cache
 * directory from StorageDirs. loadBitmap reads through the ContentResolver instead of a path.
 */
package com.lantatia.emulian.picker.clip.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lantatia.emulian.utils.StorageDirs;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片的读取、缩放和压缩。maxSize 是图片长边的最大像素数，压缩后的图片存到缓存目录。
 */
public class ImageCompressor {

    private static final int QUALITY = 80;      // JPEG 压缩质量

    private ImageCompressor() {
    }

    /**
     * 把 file:// 或 content:// 地址转成本地文件路径，没有 scheme 时当作文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            String[] cols = new String[] { MediaStore.Images.Media.DATA };
            // Asks the provider for the DATA column of the row; a null cursor or an empty result
            // gives null.
            Cursor cursor = context.getContentResolver().query(uri, cols, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 读出 Uri 指向的图片，失败时为 null
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 按目标宽高取采样率读出图片，图片不小于目标尺寸时只读出所需的像素，失败时为 null
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; outWidth stays non-positive when the file is missing
        // or not an image, which is checked just below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while the halved image would still reach both targets. Example:
        // 4000×3000 with target 1000×1000 goes to 2 (2000×1500) and stops, since one more halving
        // gives 750 rows.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 读出文件中的图片，长边缩到 maxSize 以内后压缩到新文件
     *
     * @return 压缩后的文件路径，读不出图片时为 null
     */
    public static String compress(String path, int maxSize) {
        Bitmap bitmap = decodeBitmap(path, maxSize, maxSize);
        if (bitmap == null) {
            return null;
        }
        return compressToFile(bitmap, maxSize);
    }

    /**
     * 长边缩到 maxSize 以内后以 JPEG 存到缓存目录
     *
     * @return 新文件的路径，写入失败时为 null
     */
    public static String compressToFile(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        Bitmap scaled = bitmap;
        if (longSide > maxSize) {
            float ratio = (float) maxSize / longSide;
            // Rounds each side and keeps it at least 1 pixel. Example: 2000×1500 with maxSize 1000
            // gives ratio 0.5 and 1000×750; a 4000×1 strip would otherwise round its height to 0.
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), true);
        }

        OutputStream out = null;
        try {
            // 一次上传多张时同一毫秒内会压缩几张，临时文件名保证各不相同
            File file = File.createTempFile("compress_", ".jpg", new File(StorageDirs.getInstance().getCacheDir()));
            out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
            // Only the scaled copy made here is recycled; the caller's bitmap stays usable.
            if (scaled != bitmap) {
                scaled.recycle();
            }
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
