/*
 * Handles the two actions of a leave-message dialog for one piece of text. The first action copies
 * the text to the system clipboard and reports the result in a toast. The second hands the text to
 * PhoneUtils.call as the number to dial. The context for both comes from the holder's adapter.
 */
package com.lantatia.emulian.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.PhoneUtils;

/**
 * 复制文本等操作的监听器
 */
class CopyTextListener implements DialogHelper.LeaveMessageActionListener {

    final LeaveMessageDetailAdapter.LeaveMessageDetailViewHolder holder;
    final String text;

    CopyTextListener(LeaveMessageDetailAdapter.LeaveMessageDetailViewHolder holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onFirstAction() {
        ClipboardManager cm = (ClipboardManager) holder.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        // getSystemService may return null, so the failure toast covers that case instead of
        // dereferencing null.
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
            Toast.makeText(holder.adapter.context, "复制成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(holder.adapter.context, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSecondAction() {
        PhoneUtils.call(holder.adapter.context, text);
    }
}
