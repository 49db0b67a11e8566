/*
 * Opens the dialer with a number filled in, or copies text to the clipboard, and shows a short
 * toast when there is no number or after copying.
 */
package com.lantatia.emulian.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 拨号与复制
 */
public class PhoneUtils {

    /**
     * 打开拨号界面并填好号码，由用户确认拨出。号码为空时只提示。
     */
    public static void call(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "暂无联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_DIAL only opens the dialer, so no call permission is needed; spaces around the
        // number are trimmed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // The new-task flag lets a non-Activity context start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 复制文本到剪贴板并提示
     */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }
}
