/*
 * Downloads each given image URL on AsyncTask's background thread, decodes it into a Drawable, and
 * delivers the successes on the main thread, first to the optional target view's background and
 * then to the listener.
 */
package com.lantatia.emulian.utils;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 在后台下载图片地址对应的 Drawable。构造时给了 View 的，把第一张设为它的背景；
 * 设了监听的，把下载到的图片按地址顺序交给监听（下载失败的地址不在其中）。
 */
public class DrawableLoader extends AsyncTask<String, Void, List<Drawable>> {

    public interface OnResultListener {
        void onResult(List<Drawable> drawables);
    }

    private final View target;
    private OnResultListener listener;

    public DrawableLoader() {
        this(null);
    }

    public DrawableLoader(View target) {
        this.target = target;
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Drawable> doInBackground(String... urls) {
        List<Drawable> drawables = new ArrayList<>();
        for (String url : urls) {
            InputStream in = null;
            try {
                in = new URL(url).openStream();
                // createFromStream returns null for data it cannot decode; such URLs are skipped
                // like failed downloads.
                Drawable drawable = Drawable.createFromStream(in, url);
                if (drawable != null) drawables.add(drawable);
            } catch (IOException e) {
                // A malformed URL also lands here, since MalformedURLException is an IOException.
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return drawables;
    }

    @Override
    protected void onPostExecute(List<Drawable> drawables) {
        // Runs on the main thread, so setting the background here is allowed; an empty result
        // leaves the target unchanged.
        if (target != null && !drawables.isEmpty()) {
            target.setBackground(drawables.get(0));
        }
        if (listener != null) {
            listener.onResult(drawables);
        }
    }
}
