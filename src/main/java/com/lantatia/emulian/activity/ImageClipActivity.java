/*
 * Full-screen crop screen. It decodes an image given by path or uri, lets ClipImageView frame it,
 * and on OK writes the clipped bitmap as a JPEG into the cache directory. The saved path goes back
 * to the caller under "avatar_path" with RESULT_OK, and a failed save yields RESULT_CANCELED. The
 * crop aspect comes from the "scale" extra, which defaults to 1.0.
 */
package com.lantatia.emulian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.picker.clip.ClipImageView;
import com.lantatia.emulian.picker.clip.ClipView;
import com.lantatia.emulian.picker.clip.util.ImageCompressor;
import com.lantatia.emulian.utils.StorageDirs;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageClipActivity extends BaseActivity {
    public static String SCALE_KEY = "scale";
    private ClipImageView clipImageView;
    private TextView cancelView;
    private TextView okView;
    /**
     * Path of the last saved JPEG, or null when saving failed; onClick checks it right after
     * saveClipBitmap.
     */
    private String avatarPath;


    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_clip);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected void findViews() {
        clipImageView = (ClipImageView) findViewById(R.id.image_clip);
        cancelView = (TextView) findViewById(R.id.cancel);
        okView = (TextView) findViewById(R.id.ok);
    }

    @Override
    protected void initData() {
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        // ClipView.scale is static, so this value is shared by every ClipView until another screen
        // sets it again.
        ClipView.scale = getIntent().getFloatExtra(SCALE_KEY, 1.0f);
        Uri uri = getIntent().getParcelableExtra("uri");
        String filePath = getIntent().getStringExtra("file_path");
        // An explicit file_path extra takes precedence. A path is resolved from the uri only when
        // that extra is empty or missing.
        if (TextUtils.isEmpty(filePath))
            filePath = ImageCompressor.getPath(this, uri);
        clipImageView.setImageBitmap(ImageCompressor.decodeBitmap(filePath, width, height));
    }

    @Override
    protected void initViews() {
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.ok:
                saveClipBitmap();
                if (avatarPath == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("avatar_path", avatarPath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void saveClipBitmap() {
        // The file name is the current time in milliseconds, so each save gets its own name unless
        // two saves fall in the same millisecond.
        avatarPath = StorageDirs.getInstance().getCacheDir() + System.currentTimeMillis() + ".jpeg";
        Bitmap bitmap = clipImageView.getClipBitmap();

        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(avatarPath));
            // JPEG quality is 20. A false return from compress is turned into an exception so that
            // the catch clears avatarPath.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
            out.close();
        } catch (Throwable t) {
            // Any Throwable, such as a failed open or compress, sets avatarPath to null, which
            // onClick reports as RESULT_CANCELED.
            t.printStackTrace();
            avatarPath = null;
        } finally {
            // The bitmap is recycled whether or not saving worked, so it must not be used after
            // this method.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
