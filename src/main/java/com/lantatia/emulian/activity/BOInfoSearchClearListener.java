/*
 * Clears the search history once the user confirms. The in-memory list is emptied, the adapter is
 * refreshed, the history section is hidden and the now empty list is saved to preferences.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.view.View;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.utils.DialogHelper;

/**
 * 搜索历史清除确认监听器
 */
class BOInfoSearchClearListener implements DialogHelper.OnConfirmListener {
    final BOInfoSearchActivity activity;

    BOInfoSearchClearListener(BOInfoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        activity.historyList.clear();
        activity.historyAdapter.notifyDataSetChanged();
        activity.historyLayout.setVisibility(View.GONE);
        // Saving after clear() writes an empty history to preferences.
        AppPrefs.setSearchBoHistory(activity.historyList);
        dialog.dismiss();
    }
}
