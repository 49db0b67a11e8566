package com.lantatia.emulian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The clip screen, started with a photo's path or an album photo: 确定 hands back the framed part of the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageClipJobsTest {

    @Test
    public void aPhotoByItsPathIsClippedSquare() throws Exception {
        Bitmap clip = clip(new Intent().putExtra("file_path", photo().getPath()));
        assertEquals(clip.getWidth(), clip.getHeight());
    }

    @Test
    public void anAlbumPhotoIsClippedToTheAskedShape() throws Exception {
        Jobs.album(photo());
        Bitmap clip = clip(new Intent().putExtra("uri", ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1))
                .putExtra(ImageClipActivity.SCALE_KEY, 0.5f));
        assertEquals(clip.getWidth() / 2, clip.getHeight(), 1);
    }

    /** Starts the screen with the extras, taps 确定 and reads the clip it hands back. */
    private static Bitmap clip(Intent extras) {
        ImageClipActivity screen = Jobs.start(ImageClipActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), ImageClipActivity.class));
        Jobs.click(screen, R.id.ok);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap clip = BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getStringExtra("avatar_path"));
        assertTrue(clip.getWidth() > 100);
        // the photo fills the frame: its red left half and blue right half, no black
        int left = clip.getPixel(clip.getWidth() / 4, clip.getHeight() / 2);
        int right = clip.getPixel(clip.getWidth() * 3 / 4, clip.getHeight() / 2);
        assertTrue(Integer.toHexString(left), Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Integer.toHexString(right), Color.blue(right) > 200 && Color.red(right) < 60);
        return clip;
    }

    /** An 800x600 JPEG photo, red on the left half and blue on the right. */
    private static File photo() throws Exception {
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(400, 0, 800, 600);
        canvas.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
