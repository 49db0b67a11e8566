/*
 * Shows a captured card bitmap in a dialog that closes on an outside touch or on the cancel
 * button. The save button writes the bitmap through save(), shows a toast saying whether that
 * worked, and dismisses the dialog either way, so the toast is the only report of a failed save.
 */
package com.lantatia.emulian.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baas.tbk884.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 名片截图预览框。“保存到相册”把截图存成系统图片目录（Pictures）下的 card_用户编号.png，
 * 并通知媒体库扫描，再关闭预览。
 */
public class SaveScreenCaptureDialog {

    private final Context context;
    private final int userid;
    private final Bitmap bitmap;
    private final Dialog dialog;

    public SaveScreenCaptureDialog(final Context context, int userid, Bitmap bitmap) {
        this.context = context;
        this.userid = userid;
        this.bitmap = bitmap;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_screen_capture, null);
        // Uses its own capture style rather than the bottom-sheet window from SheetDialogs.
        dialog = new Dialog(context, R.style.CaptureDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) view.findViewById(R.id.capture_preview_iv)).setImageBitmap(bitmap);
        view.findViewById(R.id.capture_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.capture_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save() finishes before the toast is built, so the message reflects the completed
                // write.
                Toast.makeText(context, save() ? R.string.capture_saved : R.string.capture_save_fail,
                        Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * PNG keeps the card's rounded transparent corners. Each user has one file, so saving again
     * replaces the previous card.
     */
    private boolean save() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Fails only when the directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // For userid 42 the file is card_42.png in that directory.
        File file = new File(dir, "card_" + userid + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A false return from compress means the write did not complete, so no media scan is
            // requested.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed on every path, and a failure while closing does not change the
            // result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Lets the gallery list the new picture.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    public void show() {
        dialog.show();
    }
}
