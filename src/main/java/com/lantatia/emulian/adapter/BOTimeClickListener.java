/*
 * Handles a click for one BOAnalysisTimeInfo by passing it to the owning BOAnalysisTimeAdapter's
 * listener field. The field is read at click time, so a listener set after binding still receives
 * it; with no listener, the click does nothing.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.BOAnalysisTimeInfo;

class BOTimeClickListener implements View.OnClickListener {

    final BOAnalysisTimeAdapter owner;
    final BOAnalysisTimeInfo info;

    BOTimeClickListener(BOAnalysisTimeAdapter owner, BOAnalysisTimeInfo info) {
        this.owner = owner;
        this.info = info;
    }


    @Override
    public void onClick(View v) {
        if (owner.listener != null) {

            owner.listener.onSelected(info);
        }
    }
}
